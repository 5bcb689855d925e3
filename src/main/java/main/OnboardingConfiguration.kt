package main

/**
 * The app's onboarding configuration.
 */
class OnboardingConfiguration
