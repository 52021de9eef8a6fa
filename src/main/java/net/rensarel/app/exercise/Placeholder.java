/*
 * Declares an empty package-private class with no fields or methods.
 */
package net.rensarel.app.exercise;

class Placeholder {
}
