package repository

/** The billing side of the app; nothing of it is asked yet. */
class SubscriptionRepository
