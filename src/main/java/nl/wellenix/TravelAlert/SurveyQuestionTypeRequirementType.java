/*
 * Maps whether a survey question must be answered to a numeric code, 1 for MANDATORY and 0 for
 * OPTIONAL, and parses that code back from text. fromString() accepts only the exact decimal
 * string and returns null otherwise.
 */
package nl.wellenix.TravelAlert;

public enum SurveyQuestionTypeRequirementType
{
  //=================================f=================================================
  //    Value list
  //=================================f=================================================

  MANDATORY(1),
  /**
   * The codes are the reverse of the ordinals here: OPTIONAL has ordinal 1 but code 0, so
   * ordinal() must not stand in for getValue().
   */
  OPTIONAL(0);

  //=================================f=================================================
  //    Variable
  //=================================f=================================================

  private long m_Value;

  //=================================f=================================================
  //    Constructor
  //=================================f=================================================

  private SurveyQuestionTypeRequirementType(long Value)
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

  static public SurveyQuestionTypeRequirementType fromString(String Value)
  {
    // For example, "1" yields MANDATORY, "0" yields OPTIONAL, and "01" or "true" yields null. A
    // null argument throws NullPointerException at this equals call.
    if (Value.equals(MANDATORY.getValue().toString()))
      return MANDATORY;
    if (Value.equals(OPTIONAL.getValue().toString()))
      return OPTIONAL;
    return null;
  }
} // SurveyQuestionTypeRequirementType type
