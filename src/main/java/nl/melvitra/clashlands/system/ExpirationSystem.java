package nl.melvitra.clashlands.system;

// Placeholder for expiring entities: nothing gives entities an expiry yet
public class ExpirationSystem extends VoidSystem {

}
