package se.torrolia.fiscal.spi;

/** Stand-in for the host POS fiscal framework: the cashier logged in at the POS. */
public class Cashier {

    private final String firstName;
    private final String lastName;

    public Cashier(String firstName, String lastName) {
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}
