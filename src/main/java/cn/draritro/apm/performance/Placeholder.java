/*
 * Declares an empty package-private class with no members.
 */
package cn.draritro.apm.performance;

class Placeholder {
}
