package net.talvezo.aw.any_notification.location;

/**
 * Empty class with no members.
 */
class LocationStub {
}
