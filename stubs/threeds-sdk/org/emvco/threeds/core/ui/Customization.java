/*
 * Stand-in for the vendor 3DS SDK, which no registry serves (see README): only the members that
 * com.solvolia.threeds.core calls.
 */
package org.emvco.threeds.core.ui;

/**
 * Text styling shared by every customization.
 */
public class Customization {
    private String textColor;
    private String textFontName;
    private int textFontSize;

    public String getTextColor() {
        return textColor;
    }

    /**
     * No format check here, unlike the real setter, which throws InvalidInputException.
     */
    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getTextFontName() {
        return textFontName;
    }

    public void setTextFontName(String textFontName) {
        this.textFontName = textFontName;
    }

    public int getTextFontSize() {
        return textFontSize;
    }

    public void setTextFontSize(int textFontSize) {
        this.textFontSize = textFontSize;
    }
}
