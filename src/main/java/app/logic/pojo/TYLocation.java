/*
 * Holds a latitude and longitude pair as plain doubles.
 */
package app.logic.pojo;

public class TYLocation {

	public double lat;
	public double lng;

}
