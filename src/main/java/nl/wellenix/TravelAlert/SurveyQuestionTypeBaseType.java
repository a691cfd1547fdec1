/*
 * Maps each survey question base type to a fixed numeric code and back again from that code's
 * decimal text. getValue() returns the code boxed as a Long, and fromString() compares the input
 * with each code's toString(), returning null when none matches.
 */
package nl.wellenix.TravelAlert;

/**
 * Declaration order is not code order, so ordinal() differs from the code: VALUE has ordinal 3 but
 * code 0. Use getValue() for anything sent or stored.
 */
public enum SurveyQuestionTypeBaseType
{
  //=================================f=================================================
  //    Value list
  //=================================f=================================================

  MULTIPLESELECT(2),
  RANGE(3),
  SINGLESELECT(1),
  VALUE(0);

  //=================================f=================================================
  //    Variable
  //=================================f=================================================

  private long m_Value;

  //=================================f=================================================
  //    Constructor
  //=================================f=================================================

  private SurveyQuestionTypeBaseType(long Value)
  {
    m_Value = Value;
  }

  //=================================f=================================================
  //    Get Value
  //=================================f=================================================

  public Long getValue()
  {
    return m_Value;
  }

  //=================================f=================================================
  //    From String
  //=================================f=================================================

  static public SurveyQuestionTypeBaseType fromString(String Value)
  {
    // Only an exact text match counts: "2" gives MULTIPLESELECT, while "02" or " 2" gives null. A
    // null argument throws NullPointerException, because equals is called on it.
    if (Value.equals(MULTIPLESELECT.getValue().toString()))
      return MULTIPLESELECT;
    if (Value.equals(RANGE.getValue().toString()))
      return RANGE;
    if (Value.equals(SINGLESELECT.getValue().toString()))
      return SINGLESELECT;
    if (Value.equals(VALUE.getValue().toString()))
      return VALUE;
    return null;
  }
} // SurveyQuestionTypeBaseType type
