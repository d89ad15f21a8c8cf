/*
 * Stand-in for the vendor 3DS SDK, which no registry serves (see README): only the members that
 * com.solvolia.threeds.core calls.
 */
package org.emvco.threeds.core.ui;

public class LabelCustomization extends Customization {
    private String headingTextColor;
    private String headingTextFontName;
    private int headingTextFontSize;

    public String getHeadingTextColor() {
        return headingTextColor;
    }

    public void setHeadingTextColor(String headingTextColor) {
        this.headingTextColor = headingTextColor;
    }

    public String getHeadingTextFontName() {
        return headingTextFontName;
    }

    public void setHeadingTextFontName(String headingTextFontName) {
        this.headingTextFontName = headingTextFontName;
    }

    public int getHeadingTextFontSize() {
        return headingTextFontSize;
    }

    public void setHeadingTextFontSize(int headingTextFontSize) {
        this.headingTextFontSize = headingTextFontSize;
    }
}
