package com.solvolia.threeds.core

/**
 * Which labels a label customization styles: the heading, the other labels, or all of them.
 */
enum class EMVUiLabelType {
    HEADING,
    OTHER,
    /**
     * ALL writes to both the heading and the other labels, but reads back only what was set
     * through ALL.
     */
    ALL
}
