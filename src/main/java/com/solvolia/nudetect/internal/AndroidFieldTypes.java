/*
 * Declares the field type markers of the Android models as FieldTypes.Type objects, next to the
 * shared STRING marker in FieldTypes. A marker carries no state, so it is told apart only by
 * identity. FieldMetadata.setFieldType stores one of them for each field.
 */
package com.solvolia.nudetect.internal;

/**
 * Has no members of its own and only holds the nested Type.
 */
public class AndroidFieldTypes {
    /**
     * Extending FieldTypes.Type lets the shared STRING marker be named as
     * AndroidFieldTypes.Type.STRING as well, because Java looks up static members through
     * superclasses.
     */
    public static class Type extends FieldTypes.Type {
        /**
         * Constants are declared as the parent type, so they are FieldTypes.Type instances, not
         * instances of this subclass.
         */
        public static final FieldTypes.Type BOOLEAN = new FieldTypes.Type();
        /**
         * Each marker, like BOOLEAN above, is its own object and FieldTypes.Type does not override
         * equals. So == and equals both tell two constants apart, and no two of them are ever
         * equal.
         */
        public static final FieldTypes.Type UUID = new FieldTypes.Type();
        public static final FieldTypes.Type MESSAGE_EXTENSION_ATTRIBUTES = new FieldTypes.Type();
        public static final FieldTypes.Type MESSAGE_VERSION_TYPE = new FieldTypes.Type();
        public static final FieldTypes.Type URL = new FieldTypes.Type();
        public static final FieldTypes.Type BOOLEAN_YES_NO = new FieldTypes.Type();
        public static final FieldTypes.Type ACS_RENDERING_TYPE = new FieldTypes.Type();
        public static final FieldTypes.Type AUTHENTICATION_TYPE = new FieldTypes.Type();
        public static final FieldTypes.Type BASE64 = new FieldTypes.Type();
        public static final FieldTypes.Type MSG_TYPE = new FieldTypes.Type();
        public static final FieldTypes.Type TRANSACTION_STATUS = new FieldTypes.Type();
        public static final FieldTypes.Type TRANSACTION_REASON = new FieldTypes.Type();
        public static final FieldTypes.Type BASE64_URL = new FieldTypes.Type();
        public static final FieldTypes.Type WHITELIST_STATUS = new FieldTypes.Type();
        public static final FieldTypes.Type WHITELIST_STATUS_SOURCE = new FieldTypes.Type();
        public static final FieldTypes.Type CONSENT = new FieldTypes.Type();
        public static final FieldTypes.Type ERROR = new FieldTypes.Type();
        public static final FieldTypes.Type CHALLENGE_OUTCOME = new FieldTypes.Type();
        public static final FieldTypes.Type RESULTS_RESPONSE = new FieldTypes.Type();
        public static final FieldTypes.Type ERROR_CODE = new FieldTypes.Type();
        public static final FieldTypes.Type ERROR_COMPONENT = new FieldTypes.Type();
        public static final FieldTypes.Type ACS_INTERFACE = new FieldTypes.Type();
        public static final FieldTypes.Type ACSUI_TEMPLATE = new FieldTypes.Type();
        public static final FieldTypes.Type EMV_ERROR_MESSAGE = new FieldTypes.Type();
        public static final FieldTypes.Type IMAGE_SIZES = new FieldTypes.Type();
        public static final FieldTypes.Type CANCEL_INDICATOR = new FieldTypes.Type();
        public static final FieldTypes.Type MESSAGE_CATEGORY_TYPE = new FieldTypes.Type();
        public static final FieldTypes.Type API_VERSION_TYPE = new FieldTypes.Type();
        public static final FieldTypes.Type UNKNOWN = new FieldTypes.Type();
    }
}
