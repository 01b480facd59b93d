/*
 * Callback that turns an AngleInput into a double through evaluate.
 */
package app.layout;

public interface AngleFunction {
    double evaluate(AngleInput input);
}
