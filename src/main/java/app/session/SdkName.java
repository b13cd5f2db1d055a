/*
 * Enumerates SDK identifiers. Constant order defines their ordinal values.
 */
package app.session;

public enum SdkName  {
    CRASHLYTICS,
    PERFORMANCE
    ,
    MATT_SAYS_HI
}
