package com.zalnovio.util;

// A result outside the recommended limits; the results stay readable.

public class InputCalculationWarning extends Exception {

    private final String warningMessage;

    public InputCalculationWarning(String warningMessage) {
        super(warningMessage);
        this.warningMessage = warningMessage;
    }

    public String getWarningMessage() {
        return warningMessage;
    }
}
