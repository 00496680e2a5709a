package rma.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Random;

/**
 *
 * <p>Description: Provides for sorting of arrays and lists.
 * Specific sorts by type are also supported.  They include: Double, Integer,
 * Float, List, Object[].  Possible to plug in a Compare which can be used
 * by the RMA Sort to help with comparing objects.</p>
 */
public class RMASort
{

  public RMASort()
  {
  }

  public static final boolean ASCENDING = true;
  public static final boolean DECENDING = false;

  static Hashtable compareHash = new Hashtable();

  /**
   * Each Compare is registered under its comparesFor class. Lookups are by exact class, and a key
   * whose class is not registered falls back to ObjectCompare.
   */
  static
  {
    Compare c = new DoubleCompare();
    compareHash.put(c.comparesFor, c);
    c = new ObjectCompare();
    compareHash.put(c.comparesFor, c);
    c = new IntegerCompare();
    compareHash.put(c.comparesFor, c);
    c = new FloatCompare();
    compareHash.put(c.comparesFor, c);
  }

  public static void quickSort(int index, List rows)
  {
    quickSort(index, rows, true);
  }

  public static void quickSort(int index, List rows, boolean ascending)
  {
    // empty array return right away
    if (rows.size() < 1)
    {
      return;
    }
    // check the index range
    if (index < 0 || index >= ((List) rows.get(0)).size())
    {
      return;
    }
    // do a check
    int s = -1;
    for (int ii = 0; ii < rows.size(); ii++)
    {
      List vec = (List) rows.get(ii);
      if (s == -1)
      {
        s = vec.size();
      }
      else
      {
        // Every row must have the same length as the first. A mismatch prints a message and leaves
        // the rows unsorted.
        if (s != vec.size()) // length is bad
        {
          System.out.println("Can not sort where the row size is not the same for all rows");
          return;
        }
      }
    }
    boolean sorted = true;
    Compare compare = null;
    for (int ii = 1; ii < rows.size(); ii++)
    {
      if (compare == null)
      {
        compare = (Compare) compareHash.get(((List) rows.get(ii)).get(index).getClass());
        if (compare == null)
        { // if no compare then use the Object compare
          compare = (Compare) compareHash.get (Object.class);
        }
      }

      // A positive result means row ii-1 belongs after row ii, so the rows are not yet in order.
      // The Compare is taken from the key class of row 1. A list with a single row never enters
      // the loop and is left as is.
      if (compare.compare(((List) rows.get(ii)).get(index), ((List) rows.get(ii - 1)).get(index), ascending) > 0)
      {
        sorted = false;
        break;
      }
    }
    if (!sorted)
    {
      quickSort0(0, rows.size() - 1, index, rows, compare, ascending);
    }
    return;
  }

  /**
   * quickSort for a single column of key objects.  No row data given rows will be sorted
   * based upon the sorted key
   * <p>
   * @param vec the list of objects that is being sorted
   */
  public static void quickSort(List vec)
  {
    quickSort(vec, true, null);
  }

  public static void quickSort(List vec, boolean ascending)
  {
    quickSort(vec, ascending, null);
  }

  /**
   * quickSort for a single column of key objects.  No row data given rows will be sorted
   * based upon the sorted key
   * <p>
   * @param vec the list of objects that is being sorted
   * @param ascending whether to sort ascending or descending
   */
  public static void quickSort(List vec, boolean ascending, Compare compare)
  {
    // The list is emptied and refilled from the sorted array, so it must support clear and add.
    Object[] objArray = new Object[vec.size()];
    vec.toArray(objArray);
    quickSort(objArray, ascending, compare);
    vec.clear();
    for (int ii = 0; ii < objArray.length; ii++)
    {
      vec.add(objArray[ii]);
    }
  }

  public static void quickSort(Object[] objArray)
  {
    quickSort(objArray, true, null);
  }

  public static void quickSort(Object[] objArray, boolean ascending)
  {
    quickSort(objArray, ascending, null);
  }

  /**
   * QuickSort
   * @param objArray the objects to be sorted, the entire array is sorted
   * @param ascending true for ascending order, false for descending order
   */
  public static void quickSort(Object[] objArray, boolean ascending, Compare compare)
  {
    // empty array return right away
    if (objArray == null)
    {
      return;
    }
    if (objArray.length < 1)
    {
      return;
    }
    // Without a given Compare, the one registered for the first element's class is used for all
    // elements.
    Class c = objArray[0].getClass();
    quickSort(c, objArray, ascending, compare);
    return;
  }

  public static void quickSort(Class c, Object[] objArray)
  {
    quickSort(c, objArray, true, null);
  }

  public static void quickSort(Class c, Object[] objArray, boolean ascending)
  {
    quickSort(c, objArray, ascending, null); 
  }
  public static void quickSort(Class c, Object[] objArray, boolean ascending, Compare compare)
  {
    // empty array return right away
    if (objArray == null)
    {
      return;
    }
    // Fewer than two elements are already in order.
    if (objArray.length < 2)
    {
      return;
    }

    if (compare == null)
    {
      compare = (Compare) compareHash.get(c);
    }
    if (compare == null)
    { // if no compare then use the Object compare
          compare = (Compare) compareHash.get (Object.class);
    }

    // check to see if already sorted
    boolean sorted = true;
    for (int ii = 1; ii < objArray.length; ii++)
    {
      // Skips the quicksort when the array is already in order.
      if (compare.compare(objArray[ii], objArray[ii - 1], ascending) > 0)
      {
        sorted = false;
        break;
      }
    }
    if (!sorted)
    {
      quickSort0(0, objArray.length - 1, objArray, compare, ascending);
    }
    return;
  }

  /**
   * QuickSort
   * @param dblArray the objects to be sorted, the entire array is sorted
   */
  public static void quickSort(Double[] dblArray)
  {
    quickSort(dblArray, true);
  }

  public static void quickSort(Double[] dblArray, boolean ascending)
  {
    // Always uses DoubleCompare, whatever the runtime class of the elements.
    quickSort( Double.class, dblArray, ascending);
  }
  
  /**
   * Multiple Column Sort...
   * Sorts the data based upon a column and sorts secondary or tertiary columns only within
   * the other column's objects that have the same value.  Simply have the columns in the
   * order of most important to least important
   * @param columnsIndex the columns to be sorted
   * @param rows the rows of data associated with the columns
   */
  public static void multipleColumnSort(int[] columnsIndex, List rows, boolean ascending)
  {
    // empty array return right away
    if (columnsIndex == null)
    {
      return;
    }
    if (columnsIndex.length == 0)
    {
      return;
    }
    // check the index range
    if (rows == null)
    {
      return;
    }
    if (rows.size() == 0)
    {
      return;
    }
    multipleColumnSort0(columnsIndex, 0, rows.size() - 1, rows, ascending);
    return;
  }

  /**
   * Multiple Column Sort...
   * recursive routine that drills down into the column items as they are grouped based
   * upon the columns value.  Then sorts and allows the recursive logic to be applied
   * to lower values
   * @param columnsIndex given index to the rows not all the columns
   * @param start starting value given the index array
   * @param stop stoping value has to match up with the index array
   */
  protected static void multipleColumnSort0(int[] columnsIndex, int start, int stop, List rows, boolean ascending)
  {
    // empty array return right away
    if (columnsIndex == null)
    {
      return;
    }
    if (columnsIndex.length == 0)
    {
      return;
    }
    // check the index range
    if (rows == null)
    {
      return;
    }
    if (rows.size() == 0)
    {
      return;
    }
    // NOTE: this code is here to be used with a quick sort for key only index
    // but using a multiple column sort
    Compare compare = null;
    // The Compare comes from the class of row 0's first-column key and is used for every block at
    // this level.
    compare = (Compare) compareHash.get(((List) rows.get(0)).get(columnsIndex[0]).getClass());
    if (compare == null)
    { // if no compare then use the Object compare
       compare = (Compare) compareHash.get (Object.class);
    }

    // First do the Quick Sort on the first column in the columnsIndex array
    quickSort0(start, stop, columnsIndex[0], rows, compare, ascending);

    // Base condition one column was sent in so no more recursive calls
    if (columnsIndex.length == 1)
    {
      return;
    }
    // here we move down the level of the column first, once we find a matching block
    // sort that block by the next column
    int blockIndex = start;
    int startIndex = start;
    // The loop runs one step past stop so the final run of equal keys is also passed down. For
    // first-column keys a,a,b over 0..2, rows 0..1 are sorted by the next column, then row 2
    // alone.
    for (int i = start + 1; i <= stop+1; i++)
    {
      if (i <= stop && compare.compare(((List) rows.get(i - 1)).get(columnsIndex[0]) , ((List) rows.get(i)).get(columnsIndex[0]), ascending) == 0)
      {
        // increase the block index which index the columns array
        blockIndex++;
      }
      else
      {
        // we need to do a sub quick sort the next block has different values
        int[] columns = new int[columnsIndex.length - 1];
        // Drops the column just sorted, so {2,0,3} becomes {0,3} for the next level.
        arrayCopy(columnsIndex, 1, columns, 0, columns.length);
        multipleColumnSort0(columns, startIndex, blockIndex, rows, ascending);
        startIndex = ++blockIndex;
      }
    }
    return;
  }

  /**
   * Copies length ints from src into dest; does nothing if the ranges do not fit.
   */
  private static void arrayCopy(int[] src, int srcStart, int[] dest, int destStart, int length)
  {
    // Returns without copying when a start index or length does not fit, leaving dest untouched.
    if (srcStart < 0 || srcStart >= src.length)
    {
      return;
    }
    if (destStart < 0 || destStart >= dest.length)
    {
      return;
    }
    if ( (length + destStart) > dest.length)
    {
      return;
    }
    if ( (length + srcStart) > src.length)
    {
      return;
    }
    int i = srcStart;
    for (int j = destStart; j < length; j++)
    {
      dest[j] = src[i];
      i++;
    }
  }

  public static void mergeSort(List keys, List values)
  {
    // Every key must be Comparable. toArray into a Comparable[] throws ArrayStoreException
    // otherwise.
    Comparable[] keysArray = new Comparable[keys.size()];
    keys.toArray(keysArray);
    Object[] valuesArray = values.toArray();
    mergeSort(keysArray, valuesArray);
    // Both lists are refilled in sorted order, so they must support clear and addAll.
    keys.clear();
    values.clear();
    keys.addAll(Arrays.asList(keysArray));
    values.addAll(Arrays.asList(valuesArray));
  }

  /**
   * Keys are sorted by natural order, ascending only. values may be null. When present, values
   * must be at least as long as keys, and each value moves with its key.
   */
  public static void mergeSort(Comparable[] keys, Object[] values)
  {
    Comparable[] keyAux = (Comparable[]) keys.clone();
    Object[] valuesAux = null;
    if (values != null)
    {
      valuesAux = (Object[]) values.clone();
    }
    mergeSort(keyAux, keys, valuesAux, values, 0, keys.length);
  }

  /**
   * Sorts dest between low and high, using src as the work array.
   * Values, when given, follow their keys.
   */
  private static void mergeSort(Comparable[] src, Comparable[] dest, Object[] srcValues, Object[] destValues, int low, int high)
  {

    int length = high - low;
    // Insertion sort on smallest arrays
    if (length < 7)
    {
      for (int i = low; i < high; i++)
      {
        for (int j = i; j > low && (dest[j - 1]).compareTo(dest[j]) > 0; j--)
        {
          swap(dest, destValues, j, j - 1);
        }
      }
      return;
    }
    // Recursively sort halves of dest into src
    int mid = (low + high) / 2;
    mergeSort(dest, src, destValues, srcValues, low, mid);
    mergeSort(dest, src, destValues, srcValues, mid, high);
    // If list is already sorted, just copy from src to dest.
    if ((src[mid - 1]).compareTo(src[mid]) <= 0)
    {
      System.arraycopy(src, low, dest, low, length);
      if (srcValues != null)
      {
        System.arraycopy(srcValues, low, destValues, low, length);
      }
      return;
    }
    int p = low;
    int q = mid;
    for (int i = low; i < high; i++)
    {
      // Ties are taken from the left run, so equal keys keep their original order.
      if (q >= high || p < mid && (src[p]).compareTo(src[q]) <= 0)
      {
        dest[i] = src[p];
        if (destValues != null)
        {
          destValues[i] = srcValues[p];
        }
        p++;
      }
      else
      {
        dest[i] = src[q];
        if (destValues != null)
        {
          destValues[i] = srcValues[q];
        }
        q++;
      }
    }
  }


  private static void swap(Object[] x, Object[] values, int a, int b)
  {
    Object t = x[a];
    x[a] = x[b];
    x[b] = t;
    if (values != null)
    {
      t = values[a];
      values[a] = values[b];
      values[b] = t;
    }
  }

  /**
   * quickSort
   * @param keys key objects are List of objects sort order is based the array of objects passed in
   * @param objVec vector of objects that are associated with the keys collection
   */
  public static void quickSort(List keys, List objVec)
  {
    quickSort(keys, objVec, true);
  }

  /**
   * quickSort
   * @param keys key objects are List of objects sort order is based the array of objects passed in
   * @param objVec vector of objects that are associated with the keys collection
   * @param ascending true for ascending order, false for descending order
   */
  public static void quickSort(List keys, List objVec, boolean ascending)
  {
    // Keys and values are paired by position, so the counts must match. A mismatch prints a
    // message and sorts nothing.
    if (keys.size() != objVec.size()) // length is bad
    {
      System.out.println("Can not sort where the number of keys != number of elements");
      return;
    }

    Object[] keyArray = new Object[keys.size()];
    keys.toArray(keyArray);
    Object[] objArray = new Object[objVec.size()];
    objVec.toArray(objArray);
    quickSort(keyArray, objArray, ascending);
    keys.clear();
    objVec.clear();
    for (int ii = 0; ii < keyArray.length; ii++)
    {
      keys.add(keyArray[ii]);
      objVec.add(objArray[ii]);

    }

  }

  /**
   * QuickSort
   * @param keyArray key objects, sort order is based on the array of objects passed in
   * @param objArray array of objects that are associated with the keys array
   */
  public static void quickSort(Object[] keyArray, Object[] objArray)
  {
    quickSort(keyArray, objArray, true);
  }

  /**
   * QuickSort
   * @param keyArray key objects, sort order is based on the array of objects passed in
   * @param objArray array of objects that are associated with the keys array
   * @param ascending true for ascending order, false for descending order
   */
  public static void quickSort(Object[] keyArray, Object[] objArray, boolean ascending)
  {
    // if sorted return right away
    boolean sorted = true;
    Compare compare = null;
    // objArray must be at least as long as keyArray, because each value moves with the key at the
    // same index. The Compare is picked from the class of keyArray[1].
    for (int ii = 1; ii < keyArray.length; ii++)
    {
      if (compare == null)
      {
        compare = (Compare) compareHash.get(keyArray[ii].getClass());
        if (compare == null)
        { // if no compare then use the Object compare
          compare = (Compare) compareHash.get (Object.class);
        }
      }
      if (compare.compare(keyArray[ii], keyArray[ii - 1], ascending) > 0)
      {
        sorted = false;
        break;
      }
    }
    if (!sorted)
    {
      quickSort0(0, keyArray.length - 1, keyArray, objArray, compare, ascending);
    }
  }

    /**
   * QuickSort
   * @param keyArray key objects are arrays of primitives smaller sort order is based the array of objects passed in
   * @param objArray array of objects that are associated with the keys array
   */
  public static void quickSort(double[] keyArray, Object[] objArray)
  {
    quickSort(keyArray, objArray, true);
  }

  /**
   * QuickSort
   * @param keyArray key objects are arrays of primitives smaller sort order is based the array of objects passed in
   * @param objArray array of objects that are associated with the keys array
   * @param ascending true for ascending order, false for descending order
   */
  public static void quickSort(double[] keyArray, Object[] objArray, boolean ascending)
  {
    // if sorted return right away
    boolean sorted = true;
    // Primitive keys use the primitive compare overload directly, with no boxing.
    DoubleCompare dblcompare = (DoubleCompare) compareHash.get(Double.class);
    for (int ii = 1; ii < keyArray.length; ii++)
    {
      if (dblcompare.compare(keyArray[ii], keyArray[ii - 1], ascending) > 0)
      {
        sorted = false;
        break;
      }
    }
    if (!sorted)
    {
      quickSort0(0, keyArray.length - 1, keyArray, objArray, dblcompare, ascending);
    }
  }

  public static void quickSort(double[]keyArray, double[] objArray, boolean ascending)
  {
    boolean sorted = true;
    DoubleCompare dblcompare = (DoubleCompare) compareHash.get(Double.class);
    for (int ii = 1; ii < keyArray.length; ii++)
    {
      if (dblcompare.compare(keyArray[ii], keyArray[ii - 1], ascending) > 0)
      {
        sorted = false;
        break;
      }
    }
    if (!sorted)
    {
      quickSort0(0, keyArray.length - 1, keyArray, objArray, dblcompare, ascending);
    }

  }
    /**
   * QuickSort
   * @param keyArray key objects are arrays of primitives smaller sort order is based the array of objects passed in
   * @param objArray array of objects that are associated with the keys array
   */
  public static void quickSort(int[] keyArray, Object[] objArray)
  {
    quickSort(keyArray, objArray, true);
  }
  /**
   * QuickSort
   * @param keyArray key objects are arrays of primitives smaller sort order is based the array of objects passed in
   * @param objArray array of objects that are associated with the keys array
   * @param ascending true for ascending order, false for descending order
   */
  public static void quickSort(int[] keyArray, Object[] objArray, boolean ascending)
  {
    // if sorted return right away
    boolean sorted = true;
    IntegerCompare intcompare = (IntegerCompare) compareHash.get(Integer.class);
    for (int ii = 1; ii < keyArray.length; ii++)
    {
      if (intcompare.compare(keyArray[ii], keyArray[ii - 1], ascending) > 0)
      {
        sorted = false;
        break;
      }
    }
    if (!sorted)
    {
      quickSort0(0, keyArray.length - 1, keyArray, objArray, intcompare, ascending);
    }
  }

    /**
   * QuickSort
   * @param keyArray key objects are arrays of primitives smaller sort order is based the array of objects passed in
   * @param objArray array of objects that are associated with the keys array
   */
  public static void quickSort(float[] keyArray, Object[] objArray, boolean ascending)
  {
   // if sorted return right away
    boolean sorted = true;
    FloatCompare floatcompare = (FloatCompare) compareHash.get(Float.class);
    for (int ii = 1; ii < keyArray.length; ii++)
    {
      if (floatcompare.compare(keyArray[ii], keyArray[ii - 1], ascending) > 0)
      {
        sorted = false;
        break;
      }
    }
    if (!sorted)
    {
      quickSort0(0, keyArray.length - 1, keyArray, objArray, floatcompare, ascending);
    }
  }

  /**
   * quicksort0 the meat and potatoes of the quicksort routine
   * @param first the first row to start the split
   * @param last the last row to be done in the split
   * @param index the column from which the rows should be sorted
   * @param rows the row data that is associated with each value in the column
   */
  protected static void quickSort0(int first, int last, int index, List rows, Compare compare, boolean ascending)
  {

    if (first < last)
    {
      int splitPoint = first;
      splitPoint = split(first, last, splitPoint, index, rows, compare, ascending);
      quickSort0(first, splitPoint - 1, index, rows, compare, ascending);
      quickSort0(splitPoint + 1, last, index, rows, compare, ascending);
    }
  }

  protected static void quickSort0(int first, int last, Object[] objArray, Compare compare, boolean ascending)
  {
    if (first < last)
    {
      int splitPoint = first;
      splitPoint = split(first, last, splitPoint, objArray, compare, ascending);
      quickSort0(first, splitPoint - 1, objArray, compare, ascending);
      quickSort0(splitPoint + 1, last, objArray, compare, ascending);
    }

  }
  protected static void quickSort0(int first, int last, double[] keyArray, Object[] objArray, DoubleCompare dblCompare, boolean ascending)
  {
    if (first < last)
    {
      int splitPoint = first;
      splitPoint = split(first, last, splitPoint, keyArray, objArray, dblCompare, ascending);
      quickSort0(first, splitPoint - 1, keyArray, objArray, dblCompare, ascending);
      quickSort0(splitPoint + 1, last, keyArray, objArray, dblCompare, ascending);
    }

  }

  protected static void quickSort0(int first, int last, double[] keyArray, double[] objArray, DoubleCompare dblCompare, boolean ascending)
  {
    if (first < last)
    {
      int splitPoint = first;
      splitPoint = split(first, last, splitPoint, keyArray, objArray, dblCompare, ascending);
      quickSort0(first, splitPoint - 1, keyArray, objArray, dblCompare, ascending);
      quickSort0(splitPoint + 1, last, keyArray, objArray, dblCompare, ascending);
    }

  }
  protected static void quickSort0(int first, int last, int[] keyArray, Object[] objArray, IntegerCompare intCompare, boolean ascending)
  {
    if (first < last)
    {
      int splitPoint = first;
      splitPoint = split(first, last, splitPoint, keyArray, objArray, intCompare, ascending);
      quickSort0(first, splitPoint - 1, keyArray, objArray, intCompare, ascending);
      quickSort0(splitPoint + 1, last, keyArray, objArray, intCompare, ascending);
    }
  }

  protected static void quickSort0(int first, int last, float[] keyArray, Object[] objArray, FloatCompare floatCompare, boolean ascending)
  {
    if (first < last)
    {
      int splitPoint = first;
      splitPoint = split(first, last, splitPoint, keyArray, objArray, floatCompare, ascending);
      quickSort0(first, splitPoint - 1, keyArray, objArray, floatCompare, ascending);
      quickSort0(splitPoint + 1, last, keyArray, objArray, floatCompare, ascending);
    }
  }

  protected static void quickSort0(int first, int last, Object[] keyArray, Object[] objArray, Compare compare, boolean ascending)
  {
    if (first < last)
    {
      int splitPoint = first;
      splitPoint = split(first, last, splitPoint, keyArray, objArray, compare, ascending);
      quickSort0(first, splitPoint - 1, keyArray, objArray, compare, ascending);
      quickSort0(splitPoint + 1, last, keyArray, objArray, compare, ascending);
    }

  }

  /**
   * Partitions rows first..last around the key of the middle row, which is first swapped to row
   * first. A row moves left when compare(pivot, key) < 0, which for ascending means its key is
   * smaller. With keys 5,2,8,1 the pivot is 2, the 1 moves left to give 1,2,8,5, and 1 is returned.
   */
  private static int split(int first, int last, int splitPoint, int index, List rows, Compare compare, boolean ascending)
  {
    interchange(first, (first + last) / 2, index, rows);
    Object x = ((List) rows.get(first)).get(index);
    splitPoint = first;

    for (int ii = first + 1; ii<=last; ii++)
    {
      if (compare.compare(x, ((List) rows.get(ii)).get(index), ascending) < 0)
      {
        splitPoint++;
        interchange(splitPoint, ii, index, rows);
      }
    }
    interchange(first, splitPoint, index, rows);
    return splitPoint;
  }

  private static int split(int first, int last, int splitPoint, Object[] objArray, Compare compare, boolean ascending)
  {

    interchange(first, (first + last) / 2, objArray);
    Object x = objArray[first];
    splitPoint = first;

    for (int ii = first + 1; ii <= last; ii++)
    {
      if (compare.compare(x, objArray[ii], ascending) < 0)
      {
        splitPoint++;
        interchange(splitPoint, ii, objArray);
      }
    }
    interchange(first, splitPoint, objArray);

    return splitPoint;
  }



  private static void interchange(int a, int b, int index, List rows)
  {
    Object oa = rows.get(a);
    Object ob = rows.get(b);
    // Each remove is followed at once by an add at the same index, so the list length and all
    // other positions stay unchanged. This also holds when a equals b.
    rows.remove(a);
    rows.add(a, ob);
    rows.remove(b);
    rows.add(b, oa);
  }

  private static void interchange(int a, int b, Object[] objArray)
  {
    Object temp = objArray[a];
    objArray[a] = objArray[b];
    objArray[b] = temp;
  }



  private static int split(int first, int last, int splitPoint, Object[] keyArray, Object[] objArray, Compare compare, boolean ascending)
  {

    interchange(first, (first + last) / 2, keyArray, objArray);
    Object x = keyArray[first];
    splitPoint = first;

    for (int ii = first + 1; ii <= last; ii++)
    {
      if (compare.compare(x, keyArray[ii], ascending) < 0)
      {
        splitPoint++;
        interchange(splitPoint, ii, keyArray, objArray);
      }
    }
    interchange(first, splitPoint, keyArray, objArray);

    return splitPoint;
  }

  /**
   * doubles are a special case so their keys won't be objects they will be double primitives
   */
  private static int split(int first, int last, int splitPoint, double[] keyArray, Object[] objArray, DoubleCompare dblCompare, boolean ascending)
  {
    // Same partition as the Object version, but the pivot is a primitive double. Values in
    // objArray move with their keys.
    interchange(first, (first + last) / 2, keyArray, objArray);
    double x = keyArray[first];
    splitPoint = first;

    for (int ii = first + 1; ii <= last; ii++)
    {
      if (dblCompare.compare(x, keyArray[ii], ascending) < 0)
      {
        splitPoint++;
        interchange(splitPoint, ii, keyArray, objArray);
      }
    }
    interchange(first, splitPoint, keyArray, objArray);

    return splitPoint;

  }

  private static int split(int first, int last, int splitPoint, double[] keyArray, double[] objArray, DoubleCompare dblCompare, boolean ascending)
  {
    interchange(first, (first + last) / 2, keyArray, objArray);
    double x = keyArray[first];
    splitPoint = first;

    for (int ii = first + 1; ii <= last; ii++)
    {
      if (dblCompare.compare(x, keyArray[ii], ascending) < 0)
      {
        splitPoint++;
        interchange(splitPoint, ii, keyArray, objArray);
      }
    }
    interchange(first, splitPoint, keyArray, objArray);

    return splitPoint;

  }

  private static int split(int first, int last, int splitPoint, int[] keyArray, Object[] objArray, IntegerCompare intCompare, boolean ascending)
  {

      interchange(first, (first + last) / 2, keyArray, objArray);
      int x = keyArray[first];
      splitPoint = first;

      for (int ii = first + 1; ii <= last; ii++)
      {
        if (intCompare.compare(x, keyArray[ii], ascending) < 0)
        {
          splitPoint++;
          interchange(splitPoint, ii, keyArray, objArray);
        }
      }
      interchange(first, splitPoint, keyArray, objArray);

    return splitPoint;
  }

  private static int split(int first, int last, int splitPoint, float[] keyArray, Object[] objArray, FloatCompare floatCompare, boolean ascending)
  {

      interchange(first, (first + last) / 2, keyArray, objArray);
      float x = keyArray[first];
      splitPoint = first;

      for (int ii = first + 1; ii <= last; ii++)
      {
        if (floatCompare.compare(x, keyArray[ii], ascending) < 0)
        {
          splitPoint++;
          interchange(splitPoint, ii, keyArray, objArray);
        }
      }
      interchange(first, splitPoint, keyArray, objArray);

    return splitPoint;
  }




  private static void interchange(int a, int b, Object[] keyArray, Object[] objArray)
  {
    Object temp = keyArray[a];
    keyArray[a] = keyArray[b];
    keyArray[b] = temp;
    temp = objArray[a];
    objArray[a] = objArray[b];
    objArray[b] = temp;
  }

  /**
   * special handling for double arrays
   */
  private static void interchange(int a, int b, double[] keyArray, Object[] objArray)
  {
    double dtemp = keyArray[a];
    keyArray[a] = keyArray[b];
    keyArray[b] = dtemp;
    Object temp = objArray[a];
    objArray[a] = objArray[b];
    objArray[b] = temp;
  }
  private static void interchange(int a, int b, double[] keyArray, double[] objArray)
  {
    double dtemp = keyArray[a];
    keyArray[a] = keyArray[b];
    keyArray[b] = dtemp;
    double temp = objArray[a];
    objArray[a] = objArray[b];
    objArray[b] = temp;
  }
  private static void interchange(int a, int b, int[] keyArray, Object[] objArray)
  {
      int itemp = keyArray[a];
      keyArray[a] = keyArray[b];
      keyArray[b] = itemp;
      Object temp = objArray[a];
      objArray[a] = objArray[b];
      objArray[b] = temp;
  }

  private static void interchange(int a, int b, float[] keyArray, Object[] objArray)
  {
      float itemp = keyArray[a];
      keyArray[a] = keyArray[b];
      keyArray[b] = itemp;
      Object temp = objArray[a];
      objArray[a] = objArray[b];
      objArray[b] = temp;
  }


  public static void main(String[] args)
  {
    int size = 10;
    List sortmeKeys = new ArrayList(size);
    List sortmeValues = new ArrayList(size);
    Random rand = new Random();
    for (int ii = 0; ii < size; ii++)
    {
      // The keys are Strings, so mergeSort orders them as text. "-5" comes before "12" because '-'
      // precedes '1'.
      Integer I = new Integer (rand.nextInt());
      sortmeKeys.add(I.toString());
      sortmeValues.add(I.toString());
    }
    mergeSort(sortmeKeys, sortmeValues);

    for (int ii = 0; ii < sortmeKeys.size(); ii++)
    {
      System.out.println(sortmeKeys.get(ii) + ", " + sortmeValues.get(ii));
    }
  }

  public static class DoubleCompare extends Compare
  {
    public DoubleCompare()
    {
      comparesFor = Double.class;
    }

    /**
     * A Compare returns a positive value when b should come after a. Ascending compare(3.0, 5.0)
     * gives 1 and compare(5.0, 3.0) gives -1; passing ascending false flips both signs.
     */
    public int compare(Object a, Object b, boolean ascending)
    {
      // no compare check type is same and then blindly cast at
      // the speed of light
      if (a instanceof Double && b instanceof Double)
      {
        double da = ((Double) a).doubleValue();
        double db = ((Double) b).doubleValue();
        return compare(da, db, ascending);
      }
      return -2; // invalid compare
    }

    public int compare(double da, double db, boolean ascending)
    {
      int mod = 1;
      if (!ascending)
      {
        mod = -1;
      }
      if (db < da)
      {
        return mod * -1;
      }
      else if (db == da)
      {
        return 0;
      }
      else if (db > da)
      {
        return mod * 1;
      }
      // Reached when either value is NaN, because every <, == and > test involving NaN is false.
      return -2; // invalid compare
    }
  }

  public static class IntegerCompare extends Compare
  {
    public IntegerCompare()
    {
      comparesFor = Integer.class;
    }

    public int compare(Object a, Object b, boolean ascending)
    {
      // no compare check type is same and then blindly cast at
      // the speed of light
      if (a instanceof Integer && b instanceof Integer)
      {
        int ia = ((Integer) a).intValue();
        int ib = ((Integer) b).intValue();
        return compare(ia, ib, ascending);
      }
      return -2; // invalid compare
    }

    public int compare(int ia, int ib, boolean ascending)
    {
      int mod = 1;
      if (!ascending)
      {
        mod = -1;
      }
      // Compares with < and == rather than subtracting, so extreme pairs such as Integer.MIN_VALUE
      // and 1 cannot overflow into the wrong sign.
      if (ib < ia)
      {
        return mod * -1;
      }
      else if (ib == ia)
      {
        return 0;
      }
      else if (ib > ia)
      {
        return mod * 1;
      }
      return -2; // invalid compare
    }
  }

  public static class FloatCompare extends Compare
  {

    public FloatCompare()
    {
      comparesFor = Float.class;
    }

    public int compare(Object a, Object b, boolean ascending)
    {
      // no compare check type is same and then blindly cast at
      // the speed of light
      if (a instanceof Float && b instanceof Float)
      {
        float ia = ((Float) a).floatValue();
        float ib = ((Float) b).floatValue();
        return compare(ia, ib, ascending);
      }
      return -2; // invalid compare
    }

    public int compare(float ia, float ib, boolean ascending)
    {
      int mod = 1;
      if (!ascending)
      {
        mod = -1;
      }
      // Reached when either value is NaN, because every <, == and > test involving NaN is false.
      if (ib < ia)
      {
        return mod * -1;
      }
      else if (ib == ia)
      {
        return 0;
      }
      else if (ib > ia)
      {
        return mod * 1;
      }
      return -2; // invalid compare
    }

  }

  public static class ObjectCompare extends Compare
  {

    public ObjectCompare()
    {
      comparesFor = Object.class;
    }


    /**
     * Orders by toString() text, so 10 sorts before 9 and "B" before "a". A null a or b throws
     * NullPointerException.
     */
    public int compare(Object a, Object b, boolean ascending)
    {
      int mod = 1;
      if (!ascending)
      {
        mod = -1;
      }
      // use string compares since we have no other way to compare
      int num = b.toString().compareTo(a.toString());
      return mod * num;
    }
  }



}
