/*
 * Holds the input state and rules of one document element: the element and property it comes from,
 * the entered item, and its mandatory flag and min/max selection and length limits. It also keeps
 * a string constraint code, a pager position, the view that shows it and checked-change listeners
 * keyed by string. isVisible is the only method with logic: it reads the attached view's
 * visibility.
 */
package nl.wellenix.android.map.xldocuments;

import android.view.View;
import android.widget.CompoundButton;

import java.io.Serializable;
import java.util.HashMap;

public class InputDocumentValue implements Serializable
{
	private static final long serialVersionUID = 1L;
	private XlDocumentElement _documentElement;
	private Object _inputItem;
	private boolean _mandatory;
	/**
	 * Like the other int limits, this is 0 until set, so a reader sees 0 for any limit never
	 * assigned.
	 */
	private int _maxSelectCount;
	private int _minSelectCount;
	private XlDocumentProperty _documentProperty;
	private int _viewPagerPosition;
	private int _maxLength;
	private int _minLength;
	private int _stringConstraint;
	/**
	 * False for each new instance until setImageAsCircle changes it.
	 */
	private boolean imageAsCircle = false;
	/**
	 * Created in the constructor, so it is never null for an instance built that way. The getter
	 * returns this same map, so callers add and remove listeners on it directly.
	 */
	private HashMap<String, CompoundButton.OnCheckedChangeListener> _onCheckedChangeListeners;
	private View _elementView;
	
	/**
	 * Constructor
	 */
	public InputDocumentValue()
	{
		_onCheckedChangeListeners = new HashMap<String, CompoundButton.OnCheckedChangeListener>();
	}
	
	/**
	 * Is the item visible?
	 */
	public boolean isVisible()
	{
		// No view attached yet counts as not visible.
		if(_elementView == null)
		{
			return false;
		}
		
		// Only View.VISIBLE gives true; INVISIBLE and GONE both fall through to false.
		if(_elementView.getVisibility() == View.VISIBLE)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public Object getInputItem()
	{
		return _inputItem;
	}
	
	public void setInputItem(Object inputItem)
	{
		_inputItem = inputItem;
	}
	
	public boolean isMandatory()
	{
		return _mandatory;
	}
	
	public void setMandatory(boolean mandatory)
	{
		_mandatory = mandatory;
	}

	public int getMaxSelectCount()
	{
		return _maxSelectCount;
	}

	public void setMaxSelectCount(int maxselectCount)
	{
		_maxSelectCount = maxselectCount;
	}

	public int getMinSelectCount()
	{
		return _minSelectCount;
	}

	public void setMinSelectCount(int minselectCount)
	{
		_minSelectCount = minselectCount;
	}

	public XlDocumentProperty getDocumentProperty()
	{
		return _documentProperty;
	}

	public void setDocumentProperty(XlDocumentProperty documentProperty)
	{
		_documentProperty = documentProperty;
	}

	public int getViewPagerPosition()
	{
		return _viewPagerPosition;
	}

	public void setViewPagerPosition(int viewPagerPosition)
	{
		_viewPagerPosition = viewPagerPosition;
	}

	public int getMaxLength()
	{
		return _maxLength;
	}

	public void setMaxLength(int maxLength)
	{
		_maxLength = maxLength;
	}

	public int getMinLength()
	{
		return _minLength;
	}

	public void setMinLength(int minLength)
	{
		_minLength = minLength;
	}

	public int getStringConstraint()
	{
		return _stringConstraint;
	}

	public void setStringConstraint(int stringConstraint)
	{
		_stringConstraint = stringConstraint;
	}

	public XlDocumentElement getDocumentElement()
	{
		return _documentElement;
	}

	public void setDocumentElement(XlDocumentElement documentElement)
	{
		_documentElement = documentElement;
	}

	public View getElementView()
	{
		return _elementView;
	}

	/**
	 * The visibility check reads whichever view was set here last, so swapping views changes what
	 * isVisible reports.
	 */
	public void setElementView(View elementView)
	{
		_elementView = elementView;
	}

	public boolean isImageAsCircle()
	{
		return imageAsCircle;
	}

	public void setImageAsCircle(boolean imageAsCircle)
	{
		this.imageAsCircle = imageAsCircle;
	}

	public HashMap<String, CompoundButton.OnCheckedChangeListener> getOnCheckedChangeListeners()
	{
		return _onCheckedChangeListeners;
	}

}
