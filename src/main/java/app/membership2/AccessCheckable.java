package app.membership2;

/** A screen that can open the hidden screen once the taps on the page's hidden area allow it. */
public interface AccessCheckable {
    void showHiddenFragment();
}
