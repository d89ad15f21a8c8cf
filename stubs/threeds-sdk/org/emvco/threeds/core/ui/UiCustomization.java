/*
 * Stand-in for the vendor 3DS SDK, which no registry serves (see README): only the members that
 * com.solvolia.threeds.core calls.
 */
package org.emvco.threeds.core.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * The look of the SDK's screens: one customization per part, one per button type, and a theme.
 */
public class UiCustomization {
    private final Map<ButtonType, ButtonCustomization> buttonCustomizations = new HashMap<>();
    private LabelCustomization labelCustomization;
    private TextBoxCustomization textBoxCustomization;
    private ToolbarCustomization toolbarCustomization;
    private int theme;

    public void setButtonCustomization(ButtonCustomization buttonCustomization, ButtonType buttonType) {
        // Null arguments are simply stored here, unlike the real SDK, which throws
        // InvalidInputException.
        buttonCustomizations.put(buttonType, buttonCustomization);
    }

    public ButtonCustomization getButtonCustomization(ButtonType buttonType) {
        return buttonCustomizations.get(buttonType);
    }

    public LabelCustomization getLabelCustomization() {
        return labelCustomization;
    }

    public void setLabelCustomization(LabelCustomization labelCustomization) {
        this.labelCustomization = labelCustomization;
    }

    public TextBoxCustomization getTextBoxCustomization() {
        return textBoxCustomization;
    }

    public void setTextBoxCustomization(TextBoxCustomization textBoxCustomization) {
        this.textBoxCustomization = textBoxCustomization;
    }

    public ToolbarCustomization getToolbarCustomization() {
        return toolbarCustomization;
    }

    public void setToolbarCustomization(ToolbarCustomization toolbarCustomization) {
        this.toolbarCustomization = toolbarCustomization;
    }

    /** The style resource of the SDK's screens; 0 when none is set. */
    public int getTheme() {
        return theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }
}
