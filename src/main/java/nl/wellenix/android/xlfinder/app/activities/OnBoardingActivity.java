/*
 * Declares the onboarding activity; all of its behavior comes from OnboardingActivityBase.
 */
package nl.wellenix.android.xlfinder.app.activities;

public class OnBoardingActivity extends OnboardingActivityBase {
}
