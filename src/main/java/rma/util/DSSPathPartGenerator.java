package rma.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 
 * This class should be used by code that is going to end up creating
 * pathname parts in a DSS file.  It will keep track of what it creates
 * so you don't have to locally.  Any duplicates will have a ~ number on the
 * end of them.
 */
 
public  class DSSPathPartGenerator 
{
	
	/**
	 * Parts longer than this are truncated before a ~ suffix is added.
	 */
	protected final int MAX_DSS_PART_LENGTH = 64;

	/**
	 * Every name handed out so far; later calls avoid these until clearPartsMap.
	 */
	protected Map _pathPartsMap = new HashMap();
	
	public void clearPartsMap()
	{
		_pathPartsMap.clear();
	}
	
    /**
     * Joins the non-null parts with delimeter (null parts leave no gap) and drops the trailing
     * delimeter. If nothing was appended, "" is returned and not recorded.
     */
    public String generatePathnamePart(List nameParts, String delimeter)
    {
		
		if (nameParts == null || nameParts.size() == 0)
		{
			return "";
		}
		
		StringBuffer strBuf = new StringBuffer();
        for (int i = 0; i < nameParts.size(); i++)
        {
			Object obj = nameParts.get(i);
			if(obj != null)
			{
				strBuf.append(obj.toString());
				strBuf.append(delimeter);
			}
        }
        
        //  delimeter may be more than 1 character
        if (strBuf.length()-delimeter.length() < 0)
			return strBuf.toString();
        String string = strBuf.substring(0,strBuf.length()-delimeter.length());
  
        if (string.length() > MAX_DSS_PART_LENGTH || _pathPartsMap.get(string) != null)
        {
			// Cuts enough to fit "~" plus one digit. 70 characters are 6 over, so 8 are cut and 62
			// + "~1" gives 64. A 20-character duplicate loses 2 and becomes 18 + "~1".
			int charAmountOver = string.length() - MAX_DSS_PART_LENGTH;
			if (charAmountOver < 0) charAmountOver = 0;
			//keep space for ~ and a number
			charAmountOver += 2;
			
			// too short to truncate, keep as is
			
			if (string.length() < 2) 
			{
				// Strings under two characters are returned and recorded as is, even when
				// repeated.
				_pathPartsMap.put(string,string);
				return string;
			}
			string = string.substring(0,string.length()-charAmountOver);
			// Counts up from 1 to the first unused suffix.
			int index = 1;
			//Search the current pathnames for duplicates, will take time but safe
			while (_pathPartsMap.get(string + "~" + index) != null) 
			{
					++index;
			}
			string = string + "~" + index;
			_pathPartsMap.put(string,string);
        }
        else
        {
			_pathPartsMap.put(string,string);
        }
        return string;
	}
 

 	/**
 	 * Repeated calls with the same list show the ~ suffixes.
 	 */
 	public static void main(String[] args)
 	{
		List l = new ArrayList();
		l.add("IRW VIRTICAL LIFT GATE"+"ELEV-FLOW"+1234);
		l.add("DAM AT IRWAHIA IRRIGATION CHANNEL");
		l.add("IRW VIRTICAL LIFT GATE"+"ELEV-FLOW"+5678);


		DSSPathPartGenerator gen = new DSSPathPartGenerator();
		l.clear();
		l.add("AL FALLUJAH BARRAGE");
		l.add("UNITY CANAL");
		l.add("UC DIVERSION GATES");
		l.add("ADJUSTABLEFLOW");
		System.out.println(gen.generatePathnamePart(l,"-"));


		l.clear();
		l.add("DERBENDI KHAN RESERVOIR");
		l.add("DAM AT DIYALA");
		l.add("POWER INTAKE");
		l.add("ADJUSTABLEFLOW");
		System.out.println(gen.generatePathnamePart(l,"-"));
		
		l.clear();
		l.add("DOKAN RESERVOIR");
		l.add("DAM AT LESSER ZAB");
		l.add("MORNING GLORY SPILLWAY");
		l.add("SPILLWAY");
		System.out.println(gen.generatePathnamePart(l,"-"));
		
		l.clear();
		l.add("DAM AT DIYALA");
		l.add("IRRIGATION OUTLETS");
		l.add("ADJUSTABLEFLOW");
		System.out.println(gen.generatePathnamePart(l,"-"));
		System.out.println(gen.generatePathnamePart(l,"-"));
		
		l.clear();
		l.add("AL FALLUJAH BARRAGE");
		l.add("SAQLAWUIYAH-SAQ DIVERSION GATES");
		l.add("ADJUSTABLEFLEL");
		System.out.println(gen.generatePathnamePart(l,"-"));
		System.out.println(gen.generatePathnamePart(l,"-"));
		System.out.println(gen.generatePathnamePart(l,"-"));
	}
}
