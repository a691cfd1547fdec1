package nl.wellenix.android.map.xldocuments;

import java.io.Serializable;
import java.util.ArrayList;

import nl.wellenix.TravelAlert.ExpressionOperator;
import nl.wellenix.TravelAlert.ExpressionType;

/**
 * One node of a visibility rule of a topic or element. A COMPARE node tests one property against a
 * value with its operator; an AND or OR node combines its nested expressions. Any field may be null
 * when the server left it out.
 */
public class XlExpression implements Serializable
{
	private static final long serialVersionUID = 1L;
	private ExpressionOperator _expressionOperator;
	private String _expressionPropertyCode;
	private String _expressionPropertyValue;
	private ExpressionType _expressionType;
	/**
	 * Empty for a leaf; the document manager sets it only when the server sent nested expressions.
	 */
	private ArrayList<XlExpression> _expressions = new ArrayList<XlExpression>();

	public XlExpression(ExpressionOperator expressionOperator, String expressionPropertyCode, String expressionPropertyValue, ExpressionType expressionType)
	{
		_expressionOperator = expressionOperator;
		_expressionPropertyCode = expressionPropertyCode;
		_expressionPropertyValue = expressionPropertyValue;
		_expressionType = expressionType;
	}

	public ExpressionOperator getExpressionOperator()
	{
		return _expressionOperator;
	}

	public String getExpressionPropertyCode()
	{
		return _expressionPropertyCode;
	}

	public String getExpressionPropertyValue()
	{
		return _expressionPropertyValue;
	}

	public ExpressionType getExpressionType()
	{
		return _expressionType;
	}

	public ArrayList<XlExpression> getExpressions()
	{
		return _expressions;
	}

	public void setExpressions(ArrayList<XlExpression> expressions)
	{
		_expressions = expressions;
	}

}
