/*
 * Declares an empty package-private class with no members.
 */
package configurator;

class EmptyHolder {
}
