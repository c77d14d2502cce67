package ru.selnedor.ktotut;

/**
 * A fragment that handles the back key itself. Returning true means the press was consumed.
 */
public interface OnBackButtonListener {
    boolean onBackPressed();
}
