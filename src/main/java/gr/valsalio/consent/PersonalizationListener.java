/*
 * Receives the consent outcome, which is true only when personalized ads were chosen.
 */
package gr.valsalio.consent;

public interface PersonalizationListener {
    void onPersonalizationChosen(boolean personalization);
}
