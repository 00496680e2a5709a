package rma.util;

import java.io.Serializable;

/**<br><br><b>Description:</b> <br> This class is used for objects that can<br>
 * be used as a key stored in Hash tables. <br>
 * It wraps a single serializable int value.<br>
 */
public class RMAHashkey implements Serializable
{
    /**
     * hashCode is this value, so changing it while the key is in a hash table breaks lookup.
     */
    public int  value;
    public RMAHashkey(){
        value = 0;
    }
    public RMAHashkey(int number){
        this.value = number;
    }
    public String toString(){
        return Integer.toString(value);
    }


    public boolean equals(Object obj){
        // Only another RMAHashkey with the same value is equal.
        if((obj == null) || !(obj instanceof RMAHashkey))
            return false;
        else
            return value == ((RMAHashkey)obj).value;
    }
    public int hashCode(){
        return value;
    }
}
