package nl.melvitra.clashlands.utils;

/**
 * This class will keep track of a time in seconds and process possible actions.
 */
public class SecondsTimer {
	
	/**
	 * The number of seconds to accumulate.
	 */
	private float interval;
	
	/**
	 * The accumulator. Adds the time between calls
	 * to {@link #checkProcessing(float)}.
	 */
	private float acc;
	
	
	/**
	 * Interval stays 0, so with non-negative deltas every call returns true.
	 */
	public SecondsTimer() {
		
	}
	
	/**
	 * Constructor for new SecondsTimer
	 * @param interval Time in seconds in between true's.
	 */
	public SecondsTimer(float interval) {
		this.interval = interval;
	}
	
	/**
	 * Constructor for new SecondsTimer
	 * @param acc Start accumulation value.
	 * @param interval Time in seconds in between true's.
	 */
	public SecondsTimer(float acc, float interval) {
		// A head start makes the first true come sooner, e.g. acc 0.5 with interval 1 fires after
		// 0.5 seconds.
		this.acc = acc;
		this.interval = interval;
	}
	
	/**
	 * Processes the timer and will return true if the timer
	 * has accumulated at least the interval. If it has returned
	 * true the interval will be subtracted from the
	 * accumulated timing value.
	 * 
	 * @param delta
	 * 		The delta time to accumulate.
	 * @return
	 * 		True if an interval has elapsed.
	 */
	public boolean checkProcessing(float delta) {
		acc += delta;
		boolean processed;
		if(acc >= interval) {
			// Subtracting keeps the overshoot and fires at most once per call, e.g. interval 1,
			// acc 0.9, delta 1.3 gives true with acc 1.2, then true again next call.
			acc -= interval; 
			processed = true;
		} else {
			processed = false;
		}
		return processed;
	}

	public float getAcc() {
		return acc;
	}

	public void setAcc(float acc) {
		this.acc = acc;
	}

	public float getInterval() {
		return interval;
	}

	public void setInterval(float interval) {
		this.interval = interval;
	}
	
}
