package rma.awt;

import hec.data.DataSetException;
import hec.data.ParamDouble;
import hec.data.Parameter;
import hec.lang.Logger;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

import rma.awt.table.UnitsCellRenderer;
import rma.util.RMAConst;
import rma.util.RMAIO;

/**
 *  Class <code>RmaCellRenderer</code> to render cell objects.
 *
 */
 public class RmaCellRenderer implements TableCellRenderer, Serializable, UnitsCellRenderer
{
	protected static final Color selectionColor = new Color(0,0,128);
	protected JComponent component;
	protected ValueProperty value;
	protected Color backgroundColor;
	protected Color foregroundColor;
	protected Color selectedBackgroundColor;
	protected Color selectedForegroundColor;

	/**
	 * Pads a cell by 1 pixel at the top and bottom and 2 pixels at the sides, so cells keep the
	 * same spacing whether or not they have the focus border.
	 */
	static Border noFocusBorder = new EmptyBorder(1, 2, 1, 2);
    protected static Font _defaultFont;
    protected static Font _numberFont;
	protected int _unitSystem;
	protected boolean _ignoreParameterRounding = false;
	protected Hashtable _columnScalingList = new Hashtable();
	protected double _scaleFactor = 1.0;
	protected int _paramIdForScaling = Integer.MIN_VALUE;

	/**
	 * Read once from the system property RmaCellRenderer.debug when the class loads.
	 */
	protected static final boolean DEBUG = Boolean.getBoolean("RmaCellRenderer.debug");
	protected Border _focusedCellBorder = BorderFactory.createLineBorder(Color.black, 2);
	protected String _missingString = "";
	protected boolean _showComma = false;
	/**
	 * This single formatter is shared by every cell this renderer paints, and its digit and
	 * grouping settings stay in place between calls. For that reason every formatting branch sets
	 * the maximum and minimum fraction digits and the grouping before it calls format.
	 */
	protected DecimalFormat _formater = (DecimalFormat)DecimalFormat.getInstance();

	/**
	 *  Create an instance of <code>RmaCellRenderer</code> with a <code>JLabel</code>.
	 */
	public RmaCellRenderer()
	{
		this(new JLabel());
	}

	/**
	 *  Create an instance of <code>RmaCellRenderer</code> initalized with a <code>JLabel</code>
	 *	specified by the input parameter.
	 *	@param  label   the <code>JLabel</code> used to render a cell.
	 */
	public RmaCellRenderer(JLabel label)
	{
		component = label;
		// JLabel is not opaque by default, and without this the background colors set during
		// rendering would not be painted.
		label.setOpaque(true);
		value = new ValueProperty()
		{
			public void setValue(Object x)
			{
				// A null cell value is shown as empty text.
				if(x==null) x = "";
				super.setValue(x);
				if (x instanceof Icon)
					((JLabel)component).setIcon((Icon)x);
				else
					((JLabel)component).setText(x.toString());
			}
		};
        // Both fonts are static, so each renderer constructed resets them for every instance. The
        // number font copies the style and size of the text field font.
        _defaultFont = UIManager.getFont("TextField.font");
        _numberFont = new Font("monospaced", _defaultFont.getStyle(), _defaultFont.getSize());
		label.setFont(_defaultFont);
	}

	/**
	 *  Create an instance of <code>RmaCellRenderer</code> initalized with a <code>JButton</code>
	 *	specified by the input parameter.  It is strongly encourage that only text is set as the
	 *  value of any cell in the view.  Supporting <code>Icon</code>'s may cause the display to
	 *	not draw correctly.
	 *	@param  button   the <code>JButton</code> used to render a cell.
	 */
	public RmaCellRenderer(JButton button)
	{
		component = button;
		value = new ValueProperty()
		{
			public void setValue(Object x)
			{
				if(x==null) x = "";
				super.setValue(x);
				((JButton)component).setText(x.toString());
			}
		};
        _defaultFont = UIManager.getFont("TextField.font");
        _numberFont = new Font("monospaced", _defaultFont.getStyle(), _defaultFont.getSize());
		button.setFont(_defaultFont);
	}

	/**
	 *  Create an instance of <code>RmaCellRenderer</code> initalized with a <code>JCheckBox</code>
	 *	specified by the input parameter.
	 *	@param  checkBox   the <code>JCheckBox</code> used to render a cell.
	 */
	public RmaCellRenderer(JCheckBox checkBox)
	{
		component = checkBox;
		value = new ValueProperty()
		{
			public void setValue(Object x)
			{
				if(x==null) x = "";
				super.setValue(x);
				Boolean b;
				if(x instanceof Boolean)
				{
					b = (Boolean)x;
					((JCheckBox)component).setSelected(b.booleanValue());
				}
				else if(x instanceof String)
				{
					// Only the string "true", in any letter case, selects the box; any other
					// string clears it.
					b = new Boolean((String)x);
					((JCheckBox)component).setSelected(b.booleanValue());
				}
				else
				{
					((JCheckBox)component).setSelected(false);
				}
			}
		};
        _defaultFont = UIManager.getFont("TextField.font");
        _numberFont = new Font("monospaced", _defaultFont.getStyle(), _defaultFont.getSize());
		checkBox.setFont(_defaultFont);
	}

	/**
	 *  Set whether parameter rounding is ignored.
	 *	@param ignore <code>boolean</code>  if true Parameter rounding is
	 *	ignored and no rounding methods are applied
	 */
	public void setIgnoreParameterRounding(boolean ignore)
	{
		_ignoreParameterRounding = ignore;
	}

	/**
	 *  Return whether parameter rounding is ignored.
	 *	@return <code>boolean</code> true if parameter rounding
	 *	is ignored
	 */
	public boolean ignoreParameterRounding()
	{
		return _ignoreParameterRounding;
	}

	/**
	 *  Sets the background color for unselected cells.
	 *	@param  newColor   the backgound color for unselected cells.
	 */
	public void setBackgroundColor(Color newColor)
	{
			backgroundColor = newColor;
	}

	/**
	 *  Return the color of the background for unselected cells.
	 *	@return <code>Color</code> for unselected cell backgrounds.
	 */
	public Color getBackgroundColor()
	{
			return backgroundColor;
	}

	/**
	 *  Set the color of the foreground for unselected cells.
	 *	@param  newColor   the foreground color for unselected cells.
	 */
	public void setForegroundColor(Color newColor)
	{
			foregroundColor = newColor;
	}

	/**
	 *  Return the color of the foreground for unselected cells.
	 *	@return <code>Color</code> for unselected cell foregrounds.
	 */
	public Color getForegroundColor()
	{
			return foregroundColor;
	}

	/**
	 *  Set the color of the background for selected cells.
	 *	@param  newColor   the color of the selected cell background.
	 */
	public void setSelectedBackgroundColor(Color newColor)
	{
			selectedBackgroundColor = newColor;
	}

	/**
	 *  Return the color of the background for selected cells.
	 *	@return <code>Color</code> of the background for selected cells.
	 */
	public Color getSelectedBackgroundColor()
	{
			return selectedBackgroundColor;
	}

	/**
	 *  Set the color of the foreground for selected cells.
	 *	@param  newColor   the color of the selected cell foreground.
	 */
	public void setSelectedForegroundColor(Color newColor)
	{
			selectedForegroundColor = newColor;
	}

	/**
	 *  Return the color of the foreground for selected cells.
	 *	@return <code>Color</code> of the foreground for selected cells.
	 */
	public Color getSelectedForegroundColor()
	{
			return selectedForegroundColor;
	}

	/**
	 *  Set the tool tip text for the renderer.  Setting the tool tip text will
	 *	over ride any values returned by the cell renderer.
	 *	@param  s  the tool tip text
	 */
	public void setToolTipText(String s)
	{
		// Text set here applies to every cell this renderer paints.
		if (component != null)
		{
			component.setToolTipText(s);
		}
	}

	/**
	 *  Return the {link javax.swing.JComponent} used by the renderer.
	 *	@return {link javax.swing.JComponent}
	 */
	public Component getComponent()
	{
		return component;
	}

	/**
	 *  Set the horizontal alignment of the cell.  Calling this method only has
	 *	an effect if the component to render the cell is an instance of <code>
	 *	JLabel</code>.
	 *	@param  alignment  text alignment of the cell
	 */
	public void setHorizontalAlignment(int alignment)
	{
		if (component instanceof JLabel)
		{
			((JLabel)component).setHorizontalAlignment(alignment);
		}
	}

	/**
	 *  Return the horizontal alignment.
	 *	@return     the justification of the text in a <b>JLabel</b>.
	 *	@see	#setHorizontalAlignment
	 */
	public int getHorizontalAlignment()
	{
		// Components other than JLabel report a fixed alignment: center for check boxes, right
		// otherwise.
		if (component instanceof JLabel)
		{
			return ((JLabel)component).getHorizontalAlignment();
		}
		else if(component instanceof JCheckBox)
			return SwingConstants.CENTER;
		else
		return SwingConstants.RIGHT;
	}

	/**
	 *  Sets the icon of the component if the component is an instance of <code>
	 *	JLabel</code>
	 *	@param  value   <code>Icon</code> set for the component
	 */
	public void setIcon(Icon value)
	{
		if (component instanceof JLabel)
		{
			((JLabel)component).setIcon(value);
		}
	}

	/**
	 *  Call to render a cell in the table.
	 *	@param  table		the table that contains the cell being rendered
	 *	@param  value		the value contained by the cell
	 *	@param  isSelected  <code>true</code> if this is a selected cell
	 *	@param  hasFocus	<code>true</code> if this cell has focus
	 *	@param  row			the row in the table occupied by this cell
	 *	@param  column		the col in the table occupied by this cell
	 *	@return the renderered component
	 */
	public Component getTableCellRendererComponent
		(
			JTable table,
			Object value,
			boolean isSelected,
			boolean hasFocus,
			int row,
			int column
		 )
	{

		//if table.getColumnClass(column)) is a number make sure the numberFont
		//is used.
		if( Number.class.isAssignableFrom( table.getColumnClass(column))
			)
		{
			component.setFont(_numberFont);
		}
		else
		{
			component.setFont(_defaultFont);
		}
		if ( table.isFontSet()) component.setFont( table.getFont());

		if (isSelected)
		{
            // --------------------
			// This cell is selected
			// --------------------
			if (table instanceof RmaJTable)
			{
				RmaJTable rmaTable = (RmaJTable)table;
				// Row header cells take the header look and return early, so ParamDouble
				// formatting and the missing string never apply to them.
				if( ( rmaTable.getRowHeaderEnabled()) && (column == 0))
				{
					setupForRowHeader(
						component,
						table);

					if( rmaTable.getAutoRowHeaders())
					{
						this.value.setValue(Integer.toString(row+rmaTable.getAutoRowHeaderOffset()));
						if ( component instanceof JLabel )
							((JLabel)component).setHorizontalAlignment( SwingConstants.CENTER );
					}
					else
					{
						this.value.setValue(value);
						if ( component instanceof JLabel )
							((JLabel)component).setHorizontalAlignment( SwingConstants.LEFT );
					}

					return component;
				}
                // Clears any border left over from the previous cell painted with this component
                // before the border is chosen below.
                component.setBorder(null);

				//Use user set color to render selected cell
				if (selectedBackgroundColor == null)
				{
					component.setBackground(table.getSelectionBackground());
				}
				else
				{
					component.setBackground(selectedBackgroundColor);
				}

				//Use user set color to render selected cell
				//intercept flagged values and render them in the row color
				Color c = rmaTable.getRowForeground(row);
				if (selectedForegroundColor == null)
				{
					if(c.equals(Color.black))
					{
						component.setForeground(table.getSelectionForeground());
					}
					else
					{
						component.setForeground(c);
					}
				}
				else
				{
					component.setForeground(selectedForegroundColor);
				}

				//If the cell has focus and is editable render a focused cell
                if (hasFocus)
                {
                    //If this table is editable and this cell is editable.
					if (table.isCellEditable(row, column))
                    {
						// An editable focused cell gets the 2 pixel black border and the
						// look-and-feel focus background. It keeps a flagged row color as its
						// foreground.
						component.setBorder(_focusedCellBorder);
						//intercept flagged values and render them in the row color
						if(c.equals(Color.black))
						{
							component.setForeground(UIManager.getColor("Table.focusCellForeground"));
						}
						else
						{
							component.setForeground(c);
						}

						component.setBackground(UIManager.getColor("Table.focusCellBackground"));
					}
                    else
                    {
                        //This cell is not editable and it has focus
                        //Render with no focus border
                        component.setBorder(noFocusBorder);
						if(rmaTable.isEditable())
						{
						}
					}
				}
				else
				{
					//This cell is selected but does not have focus and will
					//implement the selected color.
					component.setBorder(noFocusBorder);
				}
			}
            // --------------------
			// not an RmaJTable
			// --------------------
			else
			{
				component.setBorder(null);

				//Use user set color to render selected cell
				if (selectedBackgroundColor == null)
				{
					component.setBackground(table.getSelectionBackground());
				}
				else
				{
					component.setBackground(selectedBackgroundColor);
				}

				//Use user set color to render selected cell
				if (selectedForegroundColor == null)
				{
					component.setForeground(table.getSelectionForeground());
				}
				else
				{
					component.setForeground(selectedForegroundColor);
				}

				//If the cell has focus and is editable render a focused cell
                if (hasFocus)
                {
                    //If this table is editable and this cell is editable.
					if (table.isCellEditable(row, column))
                    {
						component.setBorder(_focusedCellBorder);
						component.setForeground(
						UIManager.getColor("Table.focusCellForeground"));
						component.setBackground(UIManager.getColor("Table.focusCellBackground"));
					}
				}
				else
				{
					//This cell is selected but does not have focus and will
					//implement the selected color.
					component.setBorder(noFocusBorder);
				}
			}
		}
        // --------------------
		// This cell is not selected
		// --------------------
		else
		{
			if (table instanceof RmaJTable)
			{
				RmaJTable rmatable = (RmaJTable)table;
				// For RmaJTable cells the colors come from the table. The backgroundColor and
				// foregroundColor fields are used only for tables of other types.
				component.setBackground(rmatable.getCellBackground(row, column));
				component.setForeground(rmatable.getCellForeground(row, column));
				if ( (rmatable.getRowHeaderEnabled()) && (column == 0))
				{
					setupForRowHeader(component, table);

					//this is a little play to make the table look more
					//like a spread sheet.
					if(table.isEnabled()&&table.isCellEditable(row,column))
						component.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
					if( ((RmaJTable)table).getAutoRowHeaders())
					{
						this.value.setValue(Integer.toString(row+rmatable.getAutoRowHeaderOffset()));
						if ( component instanceof JLabel )
							((JLabel)component).setHorizontalAlignment( SwingConstants.CENTER );
					}
					else
					{
						this.value.setValue(value);
						if ( component instanceof JLabel )
							((JLabel)component).setHorizontalAlignment( SwingConstants.LEFT );
					}

					return component;
				}
				else
				{
					//If the cell has focus and is editable render a focused cell
					if (hasFocus)
					{
						//If this table is editable and this cell is editable.
						if (table.isCellEditable(row, column))
						{
									component.setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
							component.setBackground(UIManager.getColor("Table.focusCellBackground"));
						}
                        else
                        {
                            //This cell is not editable and it has focus
                            //Render with no focus border
                            component.setBorder(noFocusBorder);
                        }
					}
					else
					{
						//If this cell does not have focus the border will
						//be set to be noFocusBorder.
						component.setBorder(noFocusBorder);
					}

					//If this table is editable and this cell is not editable
					//set the background color to the disabled background.
					if((rmatable.isEditable())&&(!table.isCellEditable(row,column)))
					{
						component.setBackground(UIManager.getColor("TextField.disabledBackground"));
					}
				}
			}
            // --------------------
			// not an RmaJTable
            // --------------------
			else
			{
				
				component.setBackground(backgroundColor);
				component.setForeground(foregroundColor);
				//If the cell has focus and is editable render a focused cell
				if (hasFocus)
				{
					//If this table is editable and this cell is editable.
					if (table.isCellEditable(row, column))
                    {
						component.setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
						component.setForeground(UIManager.getColor("Table.focusCellForeground"));
						component.setBackground(UIManager.getColor("Table.focusCellBackground"));
					}
                    else
                    {
						component.setBorder(noFocusBorder);
					}
				}
				else
				{
					//This cell is not selected and does not have focus.
					component.setBorder(noFocusBorder);
				}
			}
		}
		//Set the value of the cell

		//if the value we are dealing with is classified as a ParamDouble
		//and is at the missing control better set the value and get out
		if ( value instanceof ParamDouble)
		{
			ParamDouble pd = (ParamDouble)value;
			// A missing value is caught here before any formatting, unit conversion or scaling.
			// The cell then shows _missingString, which is never null.
			if ( !RMAConst.isValidValue( pd.getValue() ))
			{
				this.value.setValue(_missingString);
				return component;
			}
		}

		//if there is a valid ParamDouble as a value we will format to a number.
		if( (value instanceof ParamDouble) &&
			(((ParamDouble)value).getParameterId() == -1) )
		{
			ParamDouble pd = (ParamDouble)value;
			// Precision -1 or -2 is treated as no fixed precision. The 340 maximum digits, with no
			// minimum, shows every significant fraction digit of the double without trailing
			// zeros.
			if((pd.getPrecision() == -2)||(pd.getPrecision() == -1))
			{
				_formater.setMaximumFractionDigits(340);
				_formater.setMinimumFractionDigits(0);
				_formater.setGroupingUsed(_showComma);
				this.value.setValue(_formater.format(pd.getValue()));
			}
			else
			{
				// With a fixed precision the value is padded or rounded to exactly that many
				// places. For example, precision 2 shows 3 as "3.00" and 3.14159 as "3.14".
				_formater.setMaximumFractionDigits(pd.getPrecision());
				_formater.setMinimumFractionDigits(pd.getPrecision());
				_formater.setGroupingUsed(_showComma);
				this.value.setValue(_formater.format(pd.getValue()));
			}
			return component;
		}
        //unit system conversion
		else if( (value instanceof ParamDouble) &&
			(_unitSystem != (((ParamDouble)value).getUnitSystem())))
		{
			ParamDouble pd = (ParamDouble)value;
			if(!RMAConst.isValidValue(pd.getValue()))
			{
				this.value.setValue(_missingString);
				return component;
			}

			int pid = pd.getParameterId();
			String beforeUnitSystem;
			String afterUnitSystem;

			// If either units string cannot be found, the method returns without setting a new
			// value. Details are printed only when the "units" debug category is enabled.
			try
			{
				beforeUnitSystem = Parameter.getUnitsStringForSystem(pid, pd.getUnitSystem());
				afterUnitSystem = Parameter.getUnitsStringForSystem(pid, _unitSystem);
			}
			catch(Exception e)
			{

				if ( Logger.canDebug( "units" ))
				{
					System.out.println("Error rendering " + pd + " for (row,column) = (" + row +"," + column + ")" );
					System.out.println(e.getMessage());
					e.printStackTrace();
				}

				return component;
			}


			try
			{
				ParamDouble pd2 = hec.data.Units.convertUnits(pd, beforeUnitSystem, afterUnitSystem);
				
                //Check for scaling
				double scale = 1.0;

				// A column scale applies only when the parameter id registered for this column
				// equals the value's parameter id. A column without one takes the renderer-wide
				// scale of setDisplayScaleFactor(paramId, scale) for that parameter. Keys are the
				// column index as passed in by the table.
				ParameterScale scaleObj = (ParameterScale)_columnScalingList.get(new Integer(column));
				if(scaleObj != null)
					scale = ( scaleObj.paramId == pd.getParameterId() ? scaleObj.scale : 1.0 );
				else
					scale = ( _paramIdForScaling == pd.getParameterId() ? _scaleFactor : 1.0 );
				
                //if the parameter precision is defined the data is rounded to it,
				//otherwise it is formatted with all decimal locations.
				if((pd2.getPrecision() != -2)&&(pd2.getPrecision() != -1))
				{
					// The loop counts the powers of ten in the conversion factor. For example,
					// 3.28 gives one step (0.328), 0.3048 gives one step (3.048), 100 gives two
					// steps and 1.0 gives none. A factor that is zero or negative also leaves
					// errorfactor at 0.
					double multFactor = hec.data.Units.getScalarFactor( beforeUnitSystem,afterUnitSystem);
				
					int errorfactor = 0;
					if(multFactor > 1.0)
					{
						while(multFactor > 1.0)
						{
							errorfactor++;
							multFactor = multFactor / 10.;
						}
					}
					else if((multFactor > 0.0)&&(multFactor < 1.0))
					{
						while(multFactor < 1.0)
						{
							errorfactor++;
							multFactor = multFactor * 10.;
						}
					}

					int prec = 0;
					// The rounding precision is reduced by those powers of ten, but never below
					// zero. For example, precision 2 with a factor of 3.28 rounds to 1 place,
					// while precision 1 with a factor of 100 falls back to 1. The formatter still
					// shows the full precision, so the rounded value is padded with zeros.
					prec = pd2.getPrecision() - errorfactor;
					if(prec < 0)
						prec = pd2.getPrecision();

                    // When parameter rounding is ignored, the converted value is formatted with
                    // every digit and no column scale is applied.
                    if (ignoreParameterRounding())
                    {
                        _formater.setGroupingUsed(_showComma);
                        _formater.setMaximumFractionDigits(340);
                        _formater.setMinimumFractionDigits(0);
				        this.value.setValue(_formater.format(pd2.getValue()));
                    }
                    else
                    {
					    double val = RMAIO.round((pd2.getValue() * scale), prec);
						_formater.setMaximumFractionDigits(pd2.getPrecision());
							_formater.setMinimumFractionDigits(pd2.getPrecision());
						_formater.setGroupingUsed(_showComma);
				        this.value.setValue(_formater.format(val));
                    }
				}
				else
				{
					_formater.setMaximumFractionDigits(340);
					_formater.setMinimumFractionDigits(0);
					_formater.setGroupingUsed(_showComma);
					this.value.setValue(_formater.format(pd2.getValue() * scale));
				}
				return component;
			}
			catch(DataSetException e)
			{
				// After a conversion failure, control falls through to the generic path below,
				// which sets the ParamDouble object itself as the value.
				System.out.println("EXCEPTION <RmaCellRenderer.getTableCellRendererComponent()> : " + e.getMessage());
			}

		}
		//scaling in the same unit system
		else if( (value instanceof ParamDouble) &&
			(_unitSystem == (((ParamDouble)value).getUnitSystem())))
		{
			ParamDouble pd = (ParamDouble)value;


			//Check for scaling
			double scale = 1;

			// In the same unit system there is no extra rounding step. The scaled value is handed
			// directly to the formatter.
			ParameterScale scaleObj = (ParameterScale)_columnScalingList.get(new Integer(column));
			if(scaleObj != null)
			{
				scale = ( scaleObj.paramId == pd.getParameterId() ? scaleObj.scale : 1.0 );
			}
			else
				scale = ( _paramIdForScaling == pd.getParameterId() ? _scaleFactor : 1.0 );

            if((pd.getPrecision() != -2)&&(pd.getPrecision() != -1))
			{
				_formater.setMaximumFractionDigits(pd.getPrecision());
				_formater.setMinimumFractionDigits(pd.getPrecision());
				_formater.setGroupingUsed(_showComma);
				this.value.setValue(_formater.format(pd.getValue() * scale));
			}
			else
			{
				_formater.setMaximumFractionDigits(340);
				_formater.setMinimumFractionDigits(0);
				_formater.setGroupingUsed(_showComma);
				this.value.setValue(_formater.format(pd.getValue() * scale));
			}

			return component;
		}
		// Auto row numbers for column 0 are shown as row plus the table's offset. For example, an
		// offset of 1 shows row 0 as "1". When row headers are enabled, the earlier branches have
		// already returned for column 0.
		if((  (table instanceof RmaJTable) && ((RmaJTable)table).getAutoRowHeaders()  ) && column == 0 )
		{
			this.value.setValue(Integer.toString(row+((RmaJTable)table).getAutoRowHeaderOffset()));
			if ( component instanceof JLabel )
				((JLabel)component).setHorizontalAlignment( SwingConstants.CENTER );
		}
		else
		{
			this.value.setValue(value);
		}
		return component;
	}


	/**
	 *  Set display units system.
	 *	@param unitSystem the display units system for this renderer
	 */
	public void setDisplayUnitsSystem(int unitSystem)
	{
		this._unitSystem = unitSystem;
	}

	/**
	 *  Set display scale factor.
	 *	@param paramId the parameter in the column which is to be scaled
	 *	@param scaleFactor the display units factor for this renderer
	 */
	public void setDisplayScaleFactor(int paramId, double scaleFactor)
	{
		this._paramIdForScaling = paramId;
		this._scaleFactor = scaleFactor;
	}

    /**
     *   Convenient method to modify the appearance of the cell used to render
     *   row headers.
     *   @param component <code>JComponent</code> the component to be
     *   used to render the row header.
     *   @param table <code>JTable</code> the table into which the component
	 *	 will be placed.
     */
	private void setupForRowHeader(JComponent component,JTable table)
	{
		// Header cells take their colors, border and font from the look and feel and the table
		// rather than from the selection state.
		component.setOpaque(true);
		component.setFont(table.getFont());
		component.setForeground(UIManager.getColor("TableHeader.foreground"));
		component.setBackground(UIManager.getColor("TableHeader.background"));
		component.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
	}

	/**
	 *  Set display scale factor.
	 *	@param col the column which is to be scaled
	 *	@param paramId the parameter in the column which is to be scaled
	 *	@param scaleFactor the display units factor for this renderer
	 */
	public void setDisplayScaleFactor(int col, int paramId, double scaleFactor)
	{
		// Registering a column again replaces its earlier scale and parameter id.
		_columnScalingList.put(new Integer(col), new ParameterScale( scaleFactor, paramId));
	}

	/**
	 *  Set the string to be displayed if the <code>ParamDouble</code> holds a
	 *	missing value.
	 *	@param missingStr the string shown for missing values
	 */
	public void setMissingString(String missingStr)
	{
		// Null is stored as empty text so the missing value path never sets null.
		if(missingStr == null) missingStr = "";
		this._missingString = missingStr;
	}

	/**
	 *  Apply comma codes to the return strings.(i.e. 1,000.00)
	 *	@param showCommas turns comma codes on and off
	 */
	public void setShowCommas(boolean showCommas)
	{
		_showComma = showCommas;
	}

    /*
       The parameter id and scale used for a given column.
    */
    private class ParameterScale
    {
        double scale = 1.0;
        int paramId = -1;

        public ParameterScale(double scl, int param)
        {
           scale = scl;
           paramId = param;
        }
    }

	/**
	 * Holds the last value given to the renderer. Each constructor overrides setValue to push that
	 * value into its own component type.
	 */
	protected class ValueProperty implements Serializable
	{
		protected Object value;
			public void setValue(Object x)
			{
				value = x;
			}
	}


}
