/*
 * Declares an empty package-private class with no fields or methods.
 */
package app.planner.grid;

class EmptyStub
{
   
}
