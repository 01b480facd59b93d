/*
 * Rounds a double to a number of decimal places by floor, ceiling or half-up, each through one
 * BigDecimal helper.
 */
package app.layout.edge;

import java.math.BigDecimal;

class DecimalRounding {

  private DecimalRounding() {
  }

  static double floor(double value, int places) {
    return scale(value, places, BigDecimal.ROUND_FLOOR);
  }

  static double ceil(double value, int places) {
    return scale(value, places, BigDecimal.ROUND_CEILING);
  }

  static double round(double value, int places) {
    return scale(value, places, BigDecimal.ROUND_HALF_UP);
  }

  private static double scale(double value, int places, int mode) {
    BigDecimal decimal;
    // Parsing the decimal string keeps 2.345 as 2.345, so round(2.345, 2) gives 2.35.
    decimal = new BigDecimal(Double.toString(value));
    return decimal.setScale(places, mode).doubleValue();
  }

}
