package com.dortero.sdk.android.model;

/**
 * Class to hold result code and its corresponding label.
 */
public final class CodeLabel {
    /**
     * result code.
     */
    private int code;

    /**
     * result label.
     */
    private String label;

    /**
     * Constructor
     *
     * @param code code value
     * @param label text string
     */
    public CodeLabel(final int code, final String label) {
        // Both fields are set only here, so an instance never changes after construction.
        this.code = code;
        this.label = label;
    }

    /**
     * Get code value.
     * @return Integer code
     */
    public int getCode() {
        return code;
    }

    /**
     * Get label text.
     * @return result string
     */
    public String getLabel() {
        return label;
    }
}
