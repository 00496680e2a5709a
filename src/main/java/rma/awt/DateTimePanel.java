package rma.awt;

import hec.heclib.util.HecTime;
import hec.heclib.util.HecTimeArray;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.JLabel;
import javax.swing.JPanel;

import rma.lang.Modifiable;
import rma.util.RMAIO;
import rma.util.RMAUtil;

/** The date time panel contains both a calendar field and a military time field.
 * 
 */
public class DateTimePanel extends JPanel implements RMAValidComponent, TimeZoneComponent, FocusListener, Modifiable
{

    /** The time zone in effect for display mode */
    protected TimeZone _displayTimeZone = TimeZone.getDefault();

    /** The time zone in effect for editing/saving data mode; the default zone, like the display zone, until set */
    protected TimeZone _dataTimeZone = TimeZone.getDefault();

	/**
	 * Copy of the time being edited, in the data time zone. It is null until setDateTime is
	 * called, and getTime and getDate return "" while it is null.
	 */
	protected HecTime _hTime = null;

    protected SimpleDateFormat _dateFormat = null;
    protected SimpleDateFormat _timeFormat = null;

    JLabel jDateLabel = null;
    JLabel jTimeLabel = null;
    RMACalendarField jDateField = null;
    RMAMiltaryTimeField jTimeField = null;

    private boolean _showTimeAsBeginningOfDay;

    public static final int VERTICAL_LAYOUT = 0;
    public static final int HORIZONTAL_LAYOUT = 1;

	private static final int MILLISEC2MIN = 60*1000;

	/** The modified flag */
	private boolean _modified;

	/** If set, makes setModifed a no-op */
	private boolean _ignoreModifiedEvents;

    /**
     * Any layout value other than HORIZONTAL_LAYOUT puts the time row under the date row. The
     * calendar field gets dateFmt as passed; only the formatters below get the lower-cased
     * pattern.
     */
    public DateTimePanel(int layout, String dateLabel,
        String timeLabel, String dateFmt)
    {
        super();
        setLayout(new GridBagLayout());

        jDateLabel = new JLabel( dateLabel );
        jTimeLabel = new JLabel( timeLabel );
        jDateField = new RMACalendarField( dateFmt, "" );
        jTimeField = new RMAMiltaryTimeField();
        jTimeField.setColumns(6);

        add(jDateLabel,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
            RMAInsets.insets(0, 0, 0, 0), 0, 0));

        add(jDateField,
            new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
            RMAInsets.insets(0, 5, 0, 0), 0, 0));
        jDateLabel.setLabelFor(jDateField);

        int xoffset, ypos;
        int xinset,yinset;
        // Horizontal puts the time label and field in columns 2 and 3 of row 0 with a left gap.
        // Vertical puts them in columns 0 and 1 of row 1 with a top gap.
        if(layout == HORIZONTAL_LAYOUT)
        {
			xoffset = 2;
			ypos = 0;
			xinset = 5;
			yinset = 0;
		}
        else
        {
			xoffset = 0;
			ypos = 1;
			xinset = 0;
			yinset = 5;
		}

        add(jTimeLabel,
            new GridBagConstraints(xoffset+0, ypos, 1, 1, 0.0, 0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
            RMAInsets.insets(yinset, xinset, 0, 0), 0, 0));

        add(jTimeField,
            new GridBagConstraints(xoffset+1, ypos, 1, 1, 1.0, 0.0,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
            RMAInsets.insets(yinset, 5, 0, 0), 0, 0));
        jTimeLabel.setLabelFor(jTimeField);

// SimpleDateFormat reads 'D' as day of year and 'Y' as week year, so both are lower-cased for the
// formatters; for example "DDMMMYYYY" becomes "ddMMMyyyy".
dateFmt = dateFmt.replace('D','d').replace('Y','y');

        _dateFormat = new SimpleDateFormat(dateFmt);
		// Four digits with no colon, to match the text of the time field, for example 1430.
		_timeFormat = new SimpleDateFormat("HHmm");
    }

	/**
	 * Sets the date and time being edited by this dialog
	 */
	public void setDateTime(HecTimeArray hTimeArray)
	{
		// A null or empty array is ignored and the panel keeps its previous time. Only the first
		// element is used.
		if(hTimeArray == null || hTimeArray.numberElements() < 1)
			return;

		_hTime = new HecTime(hTimeArray.element(0));
		_dataTimeZone = hTimeArray.getTimeZone();
		// A zone returned by RMAJDialog.getTimeZone takes precedence for display; otherwise the
		// data zone is shown.
		if (RMAJDialog.getTimeZone() != null)
			_displayTimeZone = RMAJDialog.getTimeZone();
		else
			_displayTimeZone = _dataTimeZone;
		
		// Both formatters must follow the display zone before fillPanel formats with them.
		_dateFormat.setTimeZone(_displayTimeZone);
		_timeFormat.setTimeZone(_displayTimeZone);

		fillPanel();
	}

    /**
     * Sets the date and time being edited by this dialog
     *
     */
    public void setDateTime(HecTime hTime, TimeZone dataTz)
    {
		if (hTime == null)
			throw new IllegalArgumentException("NULL HecTime being set in DateTimePanel.setDateTime(HecTime, TimeZone)");

		if (dataTz == null)
			throw new IllegalArgumentException("NULL TimeZone being set in DateTimePanel.setDateTime(HecTime, TimeZone)");

        _hTime = new HecTime(hTime);
		_dataTimeZone = dataTz;
		if (RMAJDialog.getTimeZone() != null)
			_displayTimeZone = RMAJDialog.getTimeZone();
		else
			_displayTimeZone = dataTz;
		
		_dateFormat.setTimeZone(_displayTimeZone);
		_timeFormat.setTimeZone(_displayTimeZone);

		fillPanel();
    }
   
	/**
	 * Only stores the zone; the formatters and fields are not updated here.
	 */
	public void setDataTimeZone(TimeZone tz)
	{
		_dataTimeZone=tz;
	}
   
	/* (non-Javadoc)
	 * @see rma.awt.TimeZoneComponent#setDisplayTimeZone(java.util.TimeZone)
	 */
	public void setDisplayTimeZone(TimeZone tz)
	{
		// Only stores the zone; the formatters and fields are not updated here.
		_displayTimeZone=tz;
	}
   
	/* (non-Javadoc)
	 * @see rma.awt.TimeZoneComponent#setTimeZone(java.util.TimeZone)
	 */
	public void setTimeZone(TimeZone tz)
	{
		if(tz == null)
			return;

		if (tz.equals(_displayTimeZone))
			return;		// Don't need to do anything because we are already set to this time zone

		// If nothing has been typed, the stored time is shown again in the new zone. Otherwise the
		// typed text must be read in the old display zone before the zone is switched.
		if (!jDateField.isModified() && !jTimeField.isModified())
		{
			_displayTimeZone=tz;
			_dateFormat.setTimeZone(_displayTimeZone);
			_timeFormat.setTimeZone(_displayTimeZone);
				
			if(_hTime != null)
				fillPanel(_hTime);

			return;
		}

		// If we get here, the TZ is being converted --
		//   We have to get the time from the panel, convert it to the data time zone
		//   and then fill the panel with the sData using the newly set TZ

        String date=jDateField.getText();
        String time=jTimeField.getText();
		SimpleDateFormat sdf=new SimpleDateFormat(_dateFormat.toPattern()+" "+_timeFormat.toPattern());
		Date jDate = null;
try
{
// _displayTimeZone is still the old zone here, so the text is read as it was shown.
sdf.setTimeZone(_displayTimeZone);

		jDate =sdf.parse(date+" "+time);
}
catch(Exception e)
{}

		// If parsing fails, the display zone and the stored time are left unchanged.
		if (jDate == null)
		{
			System.out.println("ERROR with Date/Time Parse");
			return;
		}

		// HecTime takes the offset in minutes, so a raw offset of -21600000 ms gives -360.
		// getRawOffset does not include daylight saving.
		_hTime = new HecTime(jDate,_dataTimeZone.getRawOffset()/MILLISEC2MIN);

		// A clone is stored, so later changes to the caller's zone object do not reach this panel.
		_displayTimeZone = (TimeZone)tz.clone();
		_dateFormat.setTimeZone(_displayTimeZone);
		_timeFormat.setTimeZone(_displayTimeZone);

		fillPanel();
	}

    public void setEditable(boolean editable)
    {
        jDateField.setEditable( editable );
        jTimeField.setEditable( editable );
    }

    public void setEnabled(boolean enabled)
    {
        jDateField.setEnabled( enabled );
        jTimeField.setEnabled( enabled );
        jDateLabel.setEnabled( enabled );
        jTimeLabel.setEnabled( enabled);
    }

    public void setAllowsMinutes(boolean allowsMinutes)
    {
        jTimeField.setAllowMinutes( allowsMinutes );
    }

    public String getTimeUnconverted()
    {
        return jTimeField.getText();
    }

    public String getDateUnconverted()
    {
        return jDateField.getText();
    }

    public  void setTimeFieldVisible(boolean visible)
    {
        jTimeField.setVisible(visible);
        jTimeLabel.setVisible(visible);
    }

    public String getTime()
    {
		if(_hTime == null)
			return "";

		// Reading the time first saves the fields into _hTime, which replaces the stored value.
		savePanel();
        String time=_hTime.time();

        // Colons are removed, so 14:30 becomes 1430.
        return(RMAIO.removeChar(time, ':'));
    }

/**
 * @param style The style number see HecTimeConstants.
 */
	public String getDate(int style)
	{
		if(_hTime == null)
			return "";

		savePanel();
		return(_hTime.date(style));
	}

    /**
     * Gets the edited <code>HecTimeArray</code> of this dialog
     *
     */
    public HecTimeArray getDateTime()
    {
		// The fields are saved first, so the array holds any typed edits. It has one element and
		// is tagged with the data zone.
		savePanel();

        HecTimeArray htimeArray = new HecTimeArray(1);

        htimeArray.setElementAt(_hTime,0);

		htimeArray.setTimeZone(_dataTimeZone);

        return(htimeArray);
    }

    /**
     * checks to see if the panel is valid.
     * @param showError show error if not valid.
     */
    public boolean isValid(boolean showError)
    {
        // The time field is checked first. If it fails, the date field is never checked, so only
        // the time field can report an error.
        if( jTimeField.isValid(showError) == false )
        {
            return false;
        }
        if( jDateField.isValid(showError) == false )
        {
            return false;
        }
        return true;
    }

    public TimeZone getTimeZone()
    {
        return( _displayTimeZone);
    }

    public boolean isEditable()
    {
        return(jDateField.isEditable());
    }

    public boolean isEnabled()
    {
        return(jDateField.isEnabled());
    }

    public boolean getAllowsMinutes()
    {
        return( jTimeField.getAllowsMinutes());
    }

    public void fillPanel()
    {
		if(_hTime == null)
			return;

		fillPanel(_hTime);
    }

	/**
	 * Save the contents of the panel into the HecTimeArray reference.
	 */
	public void savePanel()
	{
        
		String date=jDateField.getText();
		String time=jTimeField.getText();
		// A blank time is read as 0000.
		if (time.length()==0)
			time = "0000";

		// When the zones match, HecTime parses the field text directly with no conversion.
		if (_dataTimeZone.equals(_displayTimeZone))
		{
			_hTime = new HecTime(date,time);
			return;
		}

		// When the zones differ, the text is read in the display zone and converted to the data
		// zone's offset.
		SimpleDateFormat sdf=new SimpleDateFormat(_dateFormat.toPattern()+" "+_timeFormat.toPattern());
		Date jDate = null;
		try
		{
			sdf.setTimeZone(_displayTimeZone);

			jDate =sdf.parse(date+" "+time);
		}
		catch(Exception e)
		{}

		// If parsing fails, _hTime keeps its previous value.
		if (jDate == null)
		{
			System.out.println("ERROR with Date/Time Parse");
			return;
		}

		_hTime = new HecTime(jDate,_dataTimeZone.getRawOffset()/MILLISEC2MIN);

				_hTime.showTimeAsBeginningOfDay(_showTimeAsBeginningOfDay);
	}

	public void showTimeAsBeginningOfDay(boolean show)
	{
		_showTimeAsBeginningOfDay=show;
	}

    public void clear()
    {
        jDateField.setText( "" );
        jTimeField.setText( "" );
    }

    public void removeDateTimeFocusListener(FocusListener fl)
    {
      // Listeners are kept in listenerList under the FocusListener class.
      listenerList.remove(FocusListener.class, fl);

      FocusListener[] listeners=this.getListeners(FocusListener.class);
      // When the last listener is removed, the panel stops listening to its fields.
      if (listeners.length==0)
      {
        jDateField.removeFocusListener(this);
        jTimeField.removeFocusListener(this);
      }
    }

    public void addDateTimeFocusListener(FocusListener fl)
    {
      listenerList.add(FocusListener.class, fl);

      FocusListener[] listeners=this.getListeners(FocusListener.class);
      // The panel attaches itself to its fields only when the first listener is added, so it is
      // registered once.
      if (listeners.length==1)
      {
        jDateField.addFocusListener(this);
        jTimeField.addFocusListener(this);
      }
    }

    public void addKeyListener(KeyListener kl)
    {
        jDateField.addKeyListener(kl);
        jTimeField.addKeyListener(kl);
    }

    public void addActionListener(ActionListener al)
    {
        jDateField.addActionListener(al);
        jTimeField.addActionListener(al);
    }

    public void focusGained(FocusEvent fe)
    {
      // Events are passed on unchanged, so their source is the date or time field, not this panel.
      FocusListener[] listeners =
        this.getListeners(FocusListener.class);
      for(int i=0; i<listeners.length; i++)
        listeners[i].focusGained(fe);
    }

    public void focusLost(FocusEvent fe)
    {
      FocusListener[] listeners =
        this.getListeners(FocusListener.class);
      for(int i=0; i<listeners.length; i++)
        listeners[i].focusLost(fe);
    }

    public void timeFieldRequestFocus()
    {
        jTimeField.requestFocus();
    }

    public void dateFieldRequestFocus()
    {
        jDateField.requestFocus();
    }

	/**
	 * Writes htime into the fields. It is written directly when the zones match and converted to
	 * the display zone through the formatters otherwise. An undefined time clears both fields.
	 */
	private void fillPanel(HecTime htime)
	{
		String date;
		String time;

		if(!htime.isDefined())
		{
			date = "";
			time = "";
		}
			// Now set the date and time in the proper way
		else if(_dataTimeZone.equals(_displayTimeZone))
		{		
			time = htime.time();
			time = RMAIO.removeChar( time, ':');
			date = htime.date(4);
		}
		else
		{
			java.util.Date jdate = htime.getJavaDate(_dataTimeZone.getRawOffset()/MILLISEC2MIN);

			time = _timeFormat.format (jdate);
			date = _dateFormat.format (jdate);
		}

		// Midnight is shown as 2400 of the previous day
		if (!htime.getShowsTimeAsBeginningOfDay() && time.equals("0000"))
		{
			// This is skipped when the time is flagged to show as beginning of day. The check is
			// made on the displayed text after any conversion.
			time="2400";

			// A copy is stepped back so that htime itself is not changed. When the zones differ, the
			// date is the displayed one of a minute before midnight, since the data zone's date of
			// that midnight can be a day behind the displayed one.
			HecTime tmpTime = new HecTime(htime);
			tmpTime.setTime("1200");
			tmpTime.setTimeIncrement(3);
			tmpTime.subtract(1);
			tmpTime.setTimeIncrement(1);
			tmpTime.setTime("1200");
			if(_dataTimeZone.equals(_displayTimeZone))
				date = tmpTime.date(4);
			else
			{
				java.util.Date jdate = htime.getJavaDate(_dataTimeZone.getRawOffset()/MILLISEC2MIN);
				date = _dateFormat.format (new Date(jdate.getTime() - MILLISEC2MIN));
			}
		}

		// Now set the values in the panel;
		jDateField.setText(date);
		jTimeField.setText(time);
	}

	/**
	 * @return  modified flag
	 * @see     rma.lang.Modifiable
	 */
	 public boolean isModified()
	 {
	 	return _modified;
	 }

	/**
	 * Sets the modified flag.
	 * 
	 */
	 public void setModified(boolean modified)
	 {
		// While events are ignored, the flag and the parent and child states are left as they are.
		if(_ignoreModifiedEvents)
		   return;

	 	 _modified = modified;
		 // Setting the flag spreads upward to the parents; clearing it spreads downward to the
		 // children.
		 if(modified)
		   RMAUtil.setParentModified(this);
		 else
		   RMAUtil.setChildrenUnmodified(this);
	 }

	/**
	 * If set, disables the setModified statement.
	 * @param ignore true of false
	 */
	 public void setIgnoreModifiedEvents(boolean ignore)
	 {
	   _ignoreModifiedEvents = ignore;
	 }

	/**
	 * Returns the state of the ignore modify flag.
	 * @see     rma.lang.Modifiable
	 */
	 public boolean getIgnoreModifiedEvents()
	 {
	     return _ignoreModifiedEvents;
	 }
}
