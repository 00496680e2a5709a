/*
 * Builds an HTML report, printed to standard output, of the Perforce changes under one depot path
 * since a date given on the command line. main passes the date to the constructor, which runs "p4
 * changes -l", collects the change numbers, then runs "p4 describe -s" for all of them and wraps
 * that output in HTML. runCommand starts each process and finishCommand blocks until one shared
 * static ProcessReader thread has copied the process's standard output and error into the
 * MessageFormatter. The constructor then drains those lines through the formatter's cursors, so
 * each command must finish before its lines are read. An error line or a failed start ends the
 * program with exit code 2, and success ends it with 0.
 */
package rma.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

public class PerforceReport
{
    private boolean _ready;
    private static StringBuffer _output = new StringBuffer("");
    private static boolean _writeOut = true;
    private static Process proc;
    private static ProcessReader _reader = null;
    private final MessageFormatter _format = new MessageFormatter();

    private PerforceReport( String date )
    {
        // Dates such as mm/dd/ccyy or mm-dd-ccyy pass this check; it only counts tokens and does
        // not parse them.
        StringTokenizer token = new StringTokenizer( date, "/- " );
        if( token.countTokens() < 3 )
        {
            System.out.println( "Invalid date " + date );
            return;
        }
        // The date string goes unchanged into the revision range, from that date to head.
        // A command that cannot be run (p4.exe not on the PATH) has been reported; exit code 2.
        if( !runCommand( "changes -l //hecjavadev/v1.3/...@" + date + ",#head" ) )
        {
            System.exit( 2 );
        }
        String msg;
        boolean anError = false;
        // Any line the process wrote to standard error is treated as fatal once all such lines
        // have been printed.
        while( (msg = _format.getNextErrorMessage()) != null )
        {
            System.out.println( "ERROR:" + msg );
            anError = true;
        }

        if( anError )
        {
            // Stops the reader thread before exiting.
            _reader.stopReader();
            System.exit( 2 );
        }

        // Sizes the list to every output line, which is at least the number of "Change" lines
        // kept.
        Vector changeList = new Vector( _format.getNumMessages());

        // With -l the changes output also holds description lines, so only the header lines
        // beginning "Change" yield a number.
        while( (msg = _format.getNextMessage()) != null )
        {
            if( !msg.startsWith( "Change" ) )
            {
                continue;
            }
            changeList.add( getChangeNumber( msg ) );
        }
        // The capacity is only a starting estimate; StringBuffer grows if the change numbers are
        // longer.
        StringBuffer buf = new StringBuffer( changeList.size() * 3 + 20 );
        // For changes 42 and 43 this builds "describe -s 42 43 ", so one process describes every
        // change.
        buf.append( "describe -s " );
        for( int i = 0; i < changeList.size(); i++ )
        {
            buf.append( changeList.get( i ) );
            buf.append( " " );
        }
        anError = false;
        // The reader clears the formatter before it reads, so the lines of the first command are
        // replaced by this command's output. If changeList is empty, the command is just "describe
        // -s".
        if( !runCommand( buf.toString() ) )
        {
            System.exit( 2 );
        }
        while( (msg = _format.getNextErrorMessage()) != null )
        {
            System.out.println( "ERROR:" + msg );
            anError = true;
        }
        if( anError )
        {
            _reader.stopReader();
            System.exit( 2 );
        }
        String title = "Changes Since " + date;
        System.out.println( "<HTML><HEAD><TITLE> " + title + "</TITLE></HEAD>" );
        System.out.println( "<DIV ALIGN=CENTER>" );
        System.out.println( "<h2><font size=+2>" + title + "</font></h2></DIV>" );
        // Change header lines are underlined and lines starting with three dots are shown in blue;
        // every line ends with a break tag.
        while( (msg = _format.getNextMessage()) != null )
        {
            if( msg.startsWith( "Change" ) )
            {
                System.out.println( "<P>" );
                System.out.println( "<Font Size=+1><U>" );
                System.out.println( msg );
                System.out.println( "</U></Font>" );
            }
            else if( msg.startsWith( "..." ) )
            {
                System.out.println( "<Font size=+0 Color=blue>" );
                System.out.println( msg );
                System.out.println( "</Font>" );
            }
            else
            {
                System.out.println( msg );
            }
            System.out.println( "<br>" );
        }
        System.out.println( "</HTML>" );
        _reader.stopReader();
        System.exit( 0 );
    }

    /**
     * getChangeNumber
     *
     * @param msg String
     * @return String
     */
    public String getChangeNumber( String msg )
    {
        int idx = msg.indexOf( " " );
        int endidx = msg.indexOf( " ", idx + 1 );
        return msg.substring( idx, endidx ).trim();
    }

    /**
     * messageAfter
     *
     * @param msg String
     * @return boolean
     */
    private boolean messageAfter(String msg, int year, int month, int day)
    {
        // Three searches land on the third space, so the date field is the text between the third
        // and fourth spaces, as in "Change 42 on yyyy/mm/dd by ...". It is then split on "/" into
        // year, month and day.
        int idx = msg.indexOf( " " );
        idx = msg.indexOf( " ", idx + 1 );
        idx = msg.indexOf( " ", idx + 1 );
        int endidx = msg.indexOf( " ", idx + 1 );
        String msgDate = msg.substring( idx, endidx ).trim();
        StringTokenizer token = new StringTokenizer( msgDate, "/" );
        int msgyear  = Integer.parseInt( token.nextToken() );
        int msgmonth = Integer.parseInt( token.nextToken() );
        int msgday   = Integer.parseInt( token.nextToken() );
        if( msgyear >= year )
        {
            if( msgyear > year )
            {
                msgmonth += 12;
            }
            if( msgmonth >= month && msgday >= day )
            {
                return true;
            }
        }
        return false;
    }

    /**
     * runCommand
     *
     * @param command String
     * @return boolean
     */
    public boolean runCommand(String command)
    {
        _ready = false;
        String commandLine = "p4.exe " + command;
        try
        {
            proc = Runtime.getRuntime().exec( commandLine );
            _ready = true;
            return finishCommand();
        }
        catch (IOException ioe)
        {
            System.out.println("[CommandTool] (runCommand)\n" + ioe.toString());
            return false;
        }
    }

    /**
     * finishCommand
     *
     * @return boolean
     */
    public boolean finishCommand()
    {
        String errors = "";
        String message = "";
        try
        {
            if( _reader == null )
            {
                _reader = new ProcessReader(this, proc);
            }
            else
            {
                _reader.setProcess( proc );
                _reader.interrupt();
            }

            proc.waitFor();

            // wait until the reader has consumed all of the process output
            while(!_reader.isFinished())
            {
            }

            // Runs only after the reader has reached end of stream on both pipes.
            proc.destroy();
            System.gc();

            return true;
        }
        catch (InterruptedException ie)
        {
            System.out.println("[CommandTool] (finishCommand)" +
                               System.getProperty("line.separator") + ie.toString());
            return false;
        }
    }

    public static void main( String[] args )
    {
        if( args.length == 0 )
        {
            System.out.println( "Usage: PerforceReport mm/dd/ccyy" );
            System.exit( 1 );
        }
        new PerforceReport( args[0] );
    }

    // component to read output streams
    public static final class ProcessReader extends Thread
    {
        private BufferedReader _in;
        private BufferedReader _err;
        private volatile boolean _finished;
        private Process     _proc;
        private boolean     _running;
        private boolean     _ready;
        private final PerforceReport owner;

        /**
         * The thread starts inside the constructor, after setProcess, so its first pass already
         * has a process to read.
         */
        ProcessReader(PerforceReport owner, Process proc) {
            this.owner = owner;
            _in         = null;
            _finished   = false;
            _proc       = null;
            _running    = false;
            _ready      = false;
            _running = true;
            setProcess(proc);
            start();
        }

        /**
         * Resets _finished and sets _ready so the run loop reads this process next. Standard
         * output and then standard error are read.
         */
        private void setProcess(Process proc)
        {
            _proc = proc;
            _finished = false;
            _ready = true;
            _in = new BufferedReader(new InputStreamReader(_proc.getInputStream()));
            _err = new BufferedReader(new InputStreamReader(_proc.getErrorStream()));
        }

        /**
         * isFinished
         *
         * @return boolean
         */
        public boolean isFinished() {
            return _finished;
        }

        /**
         * stopReader
         */
        public void stopReader()
        {
            // Acts on the shared static reader rather than on this instance. Clearing _running
            // ends the run loop, and the interrupt breaks the sleep so the thread can see the
            // flag.
            if (_reader != null)
            {
                _reader._running = false;
                _reader.interrupt();
            }
        }

        /**
         * run
         */
        public void run() {
            String line;
            while(_running) {
                if(_ready) {
                    line = "";
                    owner._format.clearMessages();
                    try {
                        String tmp = "";
                        while( (line = _in.readLine()) != null) {
                            owner._format.addMessage(line);
                        }
                        while( (line = _err.readLine()) != null) {
                            owner._format.addErrorMessage(line);
                        }
                    } catch(IOException ioe) {
                        System.out.println("[ProcessReader] (run) " +
                            "Error reading data from process!" +
                            System.getProperty("line.separator") +
                            ioe.toString());
                    } finally {
                        _proc = null;
                        _finished = true;
                        _ready = false;
                    }
                } else {
                    try {
                        sleep(10 * 60000); // sleep for 10 minutes.
                    } catch(InterruptedException ie) {}
                }
            }
        }
    }

    /**
     * Keeps output lines and error lines in two lists, each with its own read cursor. The getNext
     * methods return lines in arrival order and return null once past the end. Only clearMessages
     * moves the cursors back to zero. getNumMessages counts all stored lines no matter where the
     * cursor is.
     */
    public final class MessageFormatter
    {

        private ArrayList m_messages   = new ArrayList( 10 );
        private ArrayList m_errorMessages   = new ArrayList( 10 );
        private int     m_position;
        private int     m_errorPosition;

        MessageFormatter()
        {
            m_position = 0;
            m_errorPosition = 0;
        }

        public void addMessage( String message )
        {
            m_messages.add( message );
        }

        public void addErrorMessage( String message )
        {
            m_errorMessages.add( message );
        }

        public void clearMessages()
        {
            m_messages.clear();
            m_position = 0;

            m_errorMessages.clear();
            m_errorPosition = 0;
        }

        public String getNextMessage()
        {
            if( m_position >= m_messages.size())
            {
                return null;
            }
            m_position++;
            return (String)m_messages.get( m_position - 1 );

        }

        public int getNumMessages()
        {
            return m_messages.size();
        }

        /**
         * getNextErrorMessage
         *
         * @return String
         */
        public String getNextErrorMessage()
        {
            if( m_errorPosition >= m_errorMessages.size())
            {
                return null;
            }
            m_errorPosition++;
            return (String)m_errorMessages.get( m_errorPosition - 1 );
        }

    }

}
