/*
 * Maps a value to an RGB triple in 0..255. The value is scaled between _min and _max onto a hue
 * that runs from c_strt (0.70) down to c_end (0.0), and each color is then interpolated within the
 * hue band it falls in.
 */
package rma.util;

public class RGBColorContour extends ColorContour {

    final static double red    = 0.000;
    final static double yellow = 0.230;
    final static double green  = 0.333;
    final static double cyan   = 0.430;
    final static double blue   = 0.667;
    final static double magenta= 0.833;


    static double c_strt = .70;
    static double c_end  = 0.00;


    
    @SuppressWarnings("unused")
	protected double [] getRGB0(double val) {
	double [] rgb=new double[3];
	getRGB0(rgb, val);
	return rgb;
    }

    protected void getRGB0(double[] rgb, double val) {
	// At _min the hue is 0.70, which falls in the blue to magenta band, giving (0, 0, about 204).
	// At _max it is 0, giving (255, 0, 0). Hues below 0 or at or above 0.833 give black.
	double hue = (c_strt - (c_strt - c_end) *(val - _min)/(_max -_min));

	if(hue >= red && hue < yellow) {
	    rgb[0]=255.0;
	    rgb[1]=(255.0*(hue-red))/(yellow-red);
	    rgb[2]=0.0;
	} else {
	    if(hue >= yellow && hue < green) {
		rgb[0]=(255*(green-hue))/(green-yellow);
		rgb[1]=255.0;
		rgb[2]=0.0;
	    }
	    else if(hue >= green && hue < cyan) {
		rgb[0]=0.0;
		rgb[1]=255.0;
		rgb[2]=(255.0*(hue-green))/(cyan-green);
	    }
	    else if(hue >= cyan && hue < blue) {
		rgb[0]=0.0;
		rgb[1]=(255.0*(blue-hue))/(blue-cyan);
		rgb[2]=255.0;
	    }
	    else if(hue >= blue && hue < magenta) {
		rgb[0]=0.0;
		rgb[1]=0.0;
		rgb[2]=(255.0*(magenta-hue))/(magenta-blue);
	    }
	    else {
		rgb[0]=0.0;
		rgb[1]=0.0;
		rgb[2]=0.0;
	    }
	}
    }
}
