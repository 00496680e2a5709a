/*
 * Maps a value between _min and _max to a terrain-style RGB triple with components from 0 to 255.
 * The value becomes a hue that falls linearly from c_strt at _min to c_end at _max. Each band
 * between the threshold constants blends its own pair of colors.
 */
package rma.util;

public class TerrainColorContour
extends ColorContour
{
    static final double twhite = 0.0;
    static final double tred = 0.2;
    static final double tyellow = 0.5;
    static final double tgreen = 0.75;
    static final double tcyan = 0.95;

    static double c_strt = 0.7;
    static double c_end = 0.0;

    protected double[] getRGB0(double val) {
        double[] rgb = new double[3];
        getRGB0(rgb,val);
        return rgb;
    }

    protected void getRGB0(double[] rgb, double val) {
        // Worked example: a value halfway between _min and _max gives hue 0.35, which lies in the
        // red–yellow band, giving r = 217.5, g = 160 and b = 0.
        double hue = c_strt - (c_strt-c_end)*(val-_min)/(_max-_min);
        if(hue>=twhite && hue<tred) {
            rgb[0] = 180. + 75.*(tred-hue)/(tred-twhite);
            rgb[1] = 65. + 190.*(tred-hue)/(tred-twhite);
            rgb[2] = 255.*(tred-hue)/(tred-twhite);
        }
        else if(hue>=tred   && hue<tyellow) {
            rgb[0] = 180. + 75.*(hue-tred) / (tyellow-tred);
            rgb[1] = 65.+ 190.*(hue-tred) / (tyellow-tred);
            rgb[2] = 0.;
        }
        else if(hue>=tyellow && hue<tgreen) {
            rgb[0] = 255.*(tgreen-hue) / (tgreen-tyellow);
            rgb[1] = 255.;
            rgb[2] = 0.;
        }
        else if(hue>=tgreen  && hue<tcyan) {
            rgb[0] = 0.;
            rgb[1] = 255.;
            rgb[2] = 255.*(hue-tgreen) / (tcyan-tgreen);
        }
        else {
            // A hue of 0.95 or more, a negative hue, or NaN when _max equals _min all land here
            // and give black.
            rgb[0] = 0.;
            rgb[1] = 0.;
            rgb[2] = 0.;
        }
    }


}
