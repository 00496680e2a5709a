package rma.util;

/**
 * Returns an RGB color for a value. <br>
 * The value is scaled between _min and _max to 0..1 and mapped through <br>
 * blue, green, yellow and red to magenta. Values at or below _min <br>
 * get Integer.MAX_VALUE in every component.
 */
public class PrecipColorContour extends ColorContour {

    /**
     * Breakpoints on the 0..1 scale. They must stay in increasing order for the if-chain below.
     */
    final static double magenta= 1.0;
    final static double red    = 0.85;
    final static double yellow = 0.6;
    final static double green  = 0.35;
    final static double blue   = 0.25;
    final static double cyan   = 0.0;


    static double    c_strt             = (magenta - 0.001);
    static double    c_end              = 1.0;
    
    @SuppressWarnings("unused")
	protected double [] getRGB0(double val) {
	double [] rgb=new double[3];
	getRGB0(rgb, val);
	return rgb;
    }

    protected void getRGB0(double[] rgb, double val) {
// screen values 0-255
	double hue = (val - _min)/(_max -_min);
	if(hue <= cyan) { // 0
	    rgb[2]=java.lang.Integer.MAX_VALUE;
	    rgb[1]=java.lang.Integer.MAX_VALUE;
	    rgb[0]=java.lang.Integer.MAX_VALUE;
	} else {
	    if(hue <= blue) {
		rgb[0]=0.0;
		rgb[1]=(255.0*(blue-hue))/(blue-cyan);
		rgb[2]=255.0;
	    }
	    else if(hue <= green) { 
		rgb[0]=0.0;
		rgb[1]=(255.0*(hue-blue))/(green-blue);
		rgb[2]=(255.0*(green-hue))/(green-blue);
	    }
	    else if(hue <= yellow) {
		rgb[0]=(255.0*(hue-green))/(yellow-green);
		rgb[1]=255.0;
		rgb[2]=0.0;
	    }
	    else if(hue <= red) {
		rgb[0]=255.0;
		rgb[1]=(255.0*(red-hue))/(red-yellow);
		rgb[2]=0.0;
	    }
	    else if(hue <= magenta) {
		rgb[0]=255.0;
		rgb[1]=0.0;
		rgb[2] = (255.0*(hue - red))/(magenta-red);
	    }
	}
    }
    
}
