/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package fi.sybevex.app.model;

public /* synthetic */ class SurveyNotificationModel_$$ExternalSynthetic0 {
}
