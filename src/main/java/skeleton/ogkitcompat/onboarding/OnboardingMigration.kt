/*
 * Declares an empty singleton object that has no members or behavior.
 */
package skeleton.ogkitcompat.onboarding

object OnboardingMigration
