/*
 * A gold counter starting at zero; add and subtract apply no bounds, so it can go negative.
 */
package nl.melvitra.clashlands.component;

import com.artemis.Component;

public class Gold extends Component {

    private int gold;

    public int getGold() {
        return gold;
    }

    public void addGold(int gold) {
        this.gold += gold;
    }

    public void subtractGold(int gold) {
        this.gold -= gold;
    }
}
