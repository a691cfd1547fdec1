/*
 * Maps the kind of value a survey question expects to the numeric codes 1 to 8 and parses those
 * codes back from their decimal text. fromString() checks the constants in declaration order,
 * comparing the input with each code's toString(), and returns null for an unknown code.
 */
package nl.wellenix.TravelAlert;

/**
 * The constants are listed alphabetically, not by code: BOOL comes first with ordinal 0 but has
 * code 5, and INTEGER has code 1 but ordinal 4.
 */
public enum SurveyQuestionTypeValueType
{
  //=================================f=================================================
  //    Value list
  //=================================f=================================================

  BOOL(5),
  DATE(6),
  DATETIME(8),
  FLOAT(2),
  INTEGER(1),
  STRING(3),
  TEXT(4),
  TIME(7);

  //=================================f=================================================
  //    Variable
  //=================================f=================================================

  private long m_Value;

  //=================================f=================================================
  //    Constructor
  //=================================f=================================================

  private SurveyQuestionTypeValueType(long Value)
  {
    m_Value = Value;
  }

  //=================================f=================================================
  //    Get Value
  //=================================f=================================================

  public Long getValue()
  {
    // Boxes the long so callers can call toString() on it, which fromString relies on for every
    // comparison.
    return m_Value;
  }

  //=================================f=================================================
  //    From String
  //=================================f=================================================

  static public SurveyQuestionTypeValueType fromString(String Value)
  {
    // The codes are distinct, so the order of these checks does not change the result: "8" returns
    // DATETIME and "9" returns null. A null input throws NullPointerException on the first equals.
    if (Value.equals(BOOL.getValue().toString()))
      return BOOL;
    if (Value.equals(DATE.getValue().toString()))
      return DATE;
    if (Value.equals(DATETIME.getValue().toString()))
      return DATETIME;
    if (Value.equals(FLOAT.getValue().toString()))
      return FLOAT;
    if (Value.equals(INTEGER.getValue().toString()))
      return INTEGER;
    if (Value.equals(STRING.getValue().toString()))
      return STRING;
    if (Value.equals(TEXT.getValue().toString()))
      return TEXT;
    if (Value.equals(TIME.getValue().toString()))
      return TIME;
    return null;
  }
} // SurveyQuestionTypeValueType type
