// Stand-in for codebase.Data4jni, an open .dbf data file of the CodeBase xBase library (JNI, not to be had).
// javadbf reads the file; this class adds only the record cursor, the tag order with seek, the in-place
// update of a record and pack. No index file is read: tag "TAG_x" orders the records by field "F_x"
// (numbers as numbers), leaves out deleted records, and TAG_ID is unique. Memo fields are read, not written.
package codebase;

import com.linuxense.javadbf.DBFDataType;
import com.linuxense.javadbf.DBFField;
import com.linuxense.javadbf.DBFReader;
import com.linuxense.javadbf.DBFRow;
import com.linuxense.javadbf.DBFUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * A data file with a current record. The Field4 classes read and set the record buffer; update()
 * writes it to the file. Positioning calls return 0 on a record and a non-zero code otherwise.
 */
public class Data4jni
{
	static final int R4BOF = 1;
	static final int R4AFTER = 2;
	static final int R4EOF = 3;
	static final String UNIQUE_TAG = "TAG_ID";

	/** One physical record: its number (from 1) and its values; values[0] is the delete flag. */
	static class Record
	{
		int recNo;
		Object[] values;
	}

	private File _file;
	private Charset _charset;
	private int _headerLen;
	private int _recordLen;
	/** the reader's fields; field 0 is its one-byte delete-flag column, the first byte of a record */
	private DBFField[] _fields;
	private List<Record> _records = new ArrayList<Record>();
	/** index of the field the selected tag orders by, -1 for physical order */
	private int _tagField = -1;
	private List<Record> _order = _records;
	private int _pos;
	private Record _current;
	/** the record buffer, same layout as Record.values */
	Object[] _buffer;
	private boolean _open;

	public Data4jni(Code4jni cb, String path)
	{
		_file = new File(path);
		try (FileInputStream in = new FileInputStream(_file); RandomAccessFile raf = new RandomAccessFile(_file, "r"))
		{
			raf.seek(8);
			_headerLen = Short.toUnsignedInt(DBFUtils.readLittleEndianShort(raf));
			_recordLen = Short.toUnsignedInt(DBFUtils.readLittleEndianShort(raf));
			DBFReader reader = new DBFReader(in, null, true);
			_charset = reader.getCharset();
			File memo = memoFile();
			if (memo != null) reader.setMemoFile(memo);
			_fields = new DBFField[reader.getFieldCount()];
			for (int i = 0; i < _fields.length; i++) _fields[i] = reader.getField(i);
			DBFRow row;
			while ((row = reader.nextRow()) != null)
			{
				Record rec = new Record();
				rec.recNo = _records.size() + 1;
				rec.values = new Object[_fields.length];
				for (int i = 1; i < _fields.length; i++) rec.values[i] = row.getObject(i);
				rec.values[0] = Boolean.valueOf(row.isDeleted());
				_records.add(rec);
			}
		}
		catch (Exception e)
		{
			throw new Error4unexpected("cannot open " + path + ": " + e);
		}
		_open = true;
		top();
	}

	private File memoFile()
	{
		String base = _file.getPath().substring(0, _file.getPath().length() - 4);
		for (String ext : new String[]{".dbt", ".fpt", ".DBT", ".FPT"})
		{
			if (new File(base + ext).exists()) return new File(base + ext);
		}
		return null;
	}

	int fieldIndex(String name)
	{
		checkOpen();
		for (int i = 1; i < _fields.length; i++)
		{
			if (_fields[i].getName().equalsIgnoreCase(name)) return i;
		}
		throw new Error4usage("field not found: " + name);
	}

	private void checkOpen()
	{
		if (!_open) throw new Error4usage("data file is closed");
	}

	/** Makes order index pos current; past either end the cursor is at eof with a blank buffer. */
	private int position(int pos)
	{
		_pos = Math.max(0, Math.min(pos, _order.size()));
		_current = _pos < _order.size() ? _order.get(_pos) : null;
		_buffer = _current != null ? _current.values.clone() : new Object[_fields.length];
		if (_current == null) _buffer[0] = Boolean.FALSE;
		if (_current == null) return R4EOF;
		return pos < 0 ? R4BOF : 0;
	}

	public int top()
	{
		checkOpen();
		return position(0);
	}

	public int bottom()
	{
		checkOpen();
		return position(_order.isEmpty() ? 0 : _order.size() - 1);
	}

	public int skip(int n)
	{
		checkOpen();
		if (_current == null || _pos < 0) return position(_order.size());
		return position(_pos + n);
	}

	/** Goes to physical record recNo, whatever the selected tag. */
	public int go(int recNo)
	{
		checkOpen();
		if (recNo < 1 || recNo > _records.size()) throw new Error4usage("record number out of range: " + recNo);
		_current = _records.get(recNo - 1);
		_pos = _order.indexOf(_current);
		_buffer = _current.values.clone();
		return 0;
	}

	public int recNo()
	{
		return _current != null ? _current.recNo : _records.size() + 1;
	}

	public int recCount()
	{
		return _records.size();
	}

	/** Selects physical order (null) or a tag; the current record stays current. */
	public int select(String tag)
	{
		checkOpen();
		if (tag == null)
			_tagField = -1;
		else if (tag.startsWith("TAG_"))
			_tagField = fieldIndex("F_" + tag.substring(4));
		else
			throw new Error4usage("tag not found: " + tag);
		reorder();
		return 0;
	}

	private void reorder()
	{
		if (_tagField < 0)
			_order = _records;
		else
		{
			_order = new ArrayList<Record>();
			for (Record rec : _records)
			{
				if (!Boolean.TRUE.equals(rec.values[0])) _order.add(rec);
			}
			final int f = _tagField;
			_order.sort(new Comparator<Record>()
			{
				public int compare(Record a, Record b)
				{
					return compareKey(a.values[f], b.values[f]);
				}
			});
		}
		_pos = _current == null ? _order.size() : _order.indexOf(_current);
	}

	private static int compareKey(Object a, Object b)
	{
		if (a instanceof Number || b instanceof Number) return Double.compare(toDouble(a), toDouble(b));
		return String.valueOf(a == null ? "" : a).trim().compareTo(String.valueOf(b == null ? "" : b).trim());
	}

	static double toDouble(Object o)
	{
		if (o == null) return 0;
		if (o instanceof Number) return ((Number)o).doubleValue();
		return Double.parseDouble(o.toString().trim());
	}

	/**
	 * Seeks key in the selected tag: 0 on an exact match, R4AFTER on the next greater key, R4EOF
	 * when there is none. A numeric tag takes the key as a number.
	 */
	public int seek(String key)
	{
		checkOpen();
		if (_tagField < 0) throw new Error4usage("seek needs a selected tag");
		Object k = key;
		if (_fields[_tagField].getType() == DBFDataType.NUMERIC || _fields[_tagField].getType() == DBFDataType.FLOATING_POINT)
		{
			try
			{
				k = Double.valueOf(key.trim());
			}
			catch (NumberFormatException e)
			{
				throw new Error4usage("not a number: " + key);
			}
		}
		for (int i = 0; i < _order.size(); i++)
		{
			int c = compareKey(_order.get(i).values[_tagField], k);
			if (c >= 0) return position(i) == 0 && c == 0 ? 0 : R4AFTER;
		}
		return position(_order.size());
	}

	/**
	 * Writes the changed fields and the delete flag of the buffer into the current record on disk.
	 * A live record whose TAG_ID key equals another live record's raises Error4unique and writes nothing.
	 */
	public int update()
	{
		checkOpen();
		if (_current == null) throw new Error4usage("no current record");
		int unique = -1;
		for (int i = 1; i < _fields.length; i++)
		{
			if (_fields[i].getName().equalsIgnoreCase("F_" + UNIQUE_TAG.substring(4))) unique = i;
		}
		if (unique > 0 && !Boolean.TRUE.equals(_buffer[0]))
		{
			for (Record rec : _records)
			{
				if (rec != _current && !Boolean.TRUE.equals(rec.values[0]) && compareKey(rec.values[unique], _buffer[unique]) == 0)
					throw new Error4unique("duplicate key " + _buffer[unique] + " in " + UNIQUE_TAG + " (record " + rec.recNo + ")");
			}
		}
		try (RandomAccessFile raf = new RandomAccessFile(_file, "rw"))
		{
			long start = _headerLen + (long)(_current.recNo - 1) * _recordLen;
			int offset = 0;
			for (int i = 0; i < _fields.length; i++)
			{
				if (i == 0 || !Objects.equals(_buffer[i], _current.values[i]))
				{
					raf.seek(start + offset);
					raf.write(toBytes(i));
				}
				offset += _fields[i].getLength();
			}
		}
		catch (IOException e)
		{
			throw new Error4unexpected("cannot write record " + _current.recNo + ": " + e);
		}
		_current.values = _buffer.clone();
		reorder();
		return 0;
	}

	/** The bytes of buffer field i as they stand in the record; the stored value becomes what reading gives back. */
	private byte[] toBytes(int i)
	{
		DBFField field = _fields[i];
		Object v = _buffer[i];
		if (i == 0) return new byte[]{(byte)(Boolean.TRUE.equals(v) ? '*' : ' ')};
		byte[] b;
		switch (field.getType())
		{
			case CHARACTER:
				b = DBFUtils.textPadding(v == null ? "" : v.toString(), _charset, field.getLength());
				_buffer[i] = new String(b, _charset).replaceFirst(" +$", "");
				return b;
			case NUMERIC:
			case FLOATING_POINT:
				if (v == null) return DBFUtils.textPadding("", _charset, field.getLength());
				return DBFUtils.doubleFormating((Number)v, _charset, field.getLength(), field.getDecimalCount());
			default:
				throw new Error4usage("cannot write field " + field.getName() + " of type " + field.getType());
		}
	}

	/** Removes the records flagged as deleted from the file and renumbers the rest; the cursor goes to top. */
	public int pack()
	{
		checkOpen();
		try
		{
			byte[] data = Files.readAllBytes(_file.toPath());
			List<Record> kept = new ArrayList<Record>();
			byte[] out = new byte[data.length + 1];  // room for the end-of-file byte
			System.arraycopy(data, 0, out, 0, _headerLen);
			int len = _headerLen;
			for (Record rec : _records)
			{
				if (Boolean.TRUE.equals(rec.values[0])) continue;
				System.arraycopy(data, _headerLen + (rec.recNo - 1) * _recordLen, out, len, _recordLen);
				len += _recordLen;
				rec.recNo = kept.size() + 1;
				kept.add(rec);
			}
			out[len++] = 0x1A;
			int n = kept.size();
			out[4] = (byte)n;
			out[5] = (byte)(n >> 8);
			out[6] = (byte)(n >> 16);
			out[7] = (byte)(n >> 24);
			try (RandomAccessFile raf = new RandomAccessFile(_file, "rw"))
			{
				raf.write(out, 0, len);
				raf.setLength(len);
			}
			_records = kept;
		}
		catch (IOException e)
		{
			throw new Error4unexpected("cannot pack " + _file + ": " + e);
		}
		_current = null;
		reorder();
		top();
		return 0;
	}

	/** Memo fields are never written here, so there is nothing to compress. */
	public int memoCompress()
	{
		checkOpen();
		return 0;
	}

	public int close()
	{
		checkOpen();
		_open = false;
		_records = new ArrayList<Record>();
		_order = _records;
		_current = null;
		return 0;
	}
}
