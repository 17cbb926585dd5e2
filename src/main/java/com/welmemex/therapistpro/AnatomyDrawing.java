/*
 * Keeps one anatomy drawing in memory: up to four images, each with notes, a point count and
 * parallel arrays of points and colors, linked to a patient and a base record. The object is moved
 * between that memory state, a table row in AnatomicalDrawings, and an XML form. Every constructor
 * runs init, which sizes the arrays from the static maxPoints and creates the table when the
 * metadata lookup does not find it. save picks insert or update from whether anatomyRecordNumber
 * is still 0. Point and color arrays are stored as Java-serialized blobs, while the XML form
 * writes one point element per used index. obtainRowLock and releaseRowLock must be called as a
 * pair, because the lock statement and the connection's autocommit state are shared between them.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.awt.Color;
import java.awt.Point;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AnatomyDrawing {

	/**
	 * Key of the row in AnatomicalDrawings, produced by the table's identity column; 0 means the
	 * drawing has not been inserted yet, which is what save tests.
	 */
	private int anatomyRecordNumber;
	private int baseRecordNumber;
	private int patientNumber;

	/**
	 * Statement that ran the FOR UPDATE query, kept so releaseRowLock can close it after the
	 * commit that ends the lock.
	 */
	private PreparedStatement lockStatement;

	private String image1Notes;
	private String image2Notes;
	private String image3Notes;
	private String image4Notes;

	/**
	 * Width and height are held only in memory: they are not among the table's columns and are not
	 * written to or read from XML.
	 */
	private int image1Width;
	private int image2Width;
	private int image3Width;
	private int image4Width;
	private int image1Height;
	private int image2Height;
	private int image3Height;
	private int image4Height;

	/**
	 * Static, so setMaxPoints changes the array size for every object that runs init afterwards;
	 * arrays that already exist keep their old length.
	 */
	private static int maxPoints = 10000;
	/**
	 * Each count gives how many leading entries of the matching point and color arrays are in use;
	 * the arrays themselves are always maxPoints long after init.
	 */
	private int image1PointCount;
	private int image2PointCount;
	private int image3PointCount;
	private int image4PointCount;

	private Point[] image1Points;
	private Point[] image2Points;
	private Point[] image3Points;
	private Point[] image4Points;

	/**
	 * Colors run parallel to the point arrays: the color at index i belongs to the point at the
	 * same index.
	 */
	private Color[] image1Colors;
	private Color[] image2Colors;
	private Color[] image3Colors;
	private Color[] image4Colors;

	/** ************************************************************************** */
	/* Constructor - creates the object ready for use the object */
	/** ************************************************************************** */
	public AnatomyDrawing() {
		// init also checks for the table and creates it if needed, so building even an empty
		// object needs a working database connection.
		init();
	}

	/** ************************************************************************** */
	/* Constructor - fetches the anatomy drawing with the ID passed */
	/** ************************************************************************** */
	public AnatomyDrawing(int ID) {
		// init runs first because fetch overwrites fields only when a row is found and only
		// replaces arrays whose blob column is not null, so the defaults from init fill any gaps.
		init();
		this.anatomyRecordNumber = ID;
		fetch();
	}

	/** ************************************************************************** */
	/* Init - initializes the AnatomyDrawing fields */
	/** ************************************************************************** */
	public final void init() {
		// Resets every field to the empty state and allocates new arrays of maxPoints entries
		// each; existing arrays are replaced, not cleared.
		anatomyRecordNumber = 0;
		patientNumber = 0;
		baseRecordNumber = 0;

		image1PointCount = 0;
		image2PointCount = 0;
		image3PointCount = 0;
		image4PointCount = 0;

		image1Points = new Point[maxPoints];
		image2Points = new Point[maxPoints];
		image3Points = new Point[maxPoints];
		image4Points = new Point[maxPoints];

		image1Colors = new Color[maxPoints];
		image2Colors = new Color[maxPoints];
		image3Colors = new Color[maxPoints];
		image4Colors = new Color[maxPoints];

		image1Notes = "";
		image2Notes = "";
		image3Notes = "";
		image4Notes = "";

		image1Width = 0;
		image2Width = 0;
		image3Width = 0;
		image4Width = 0;

		image1Height = 0;
		image2Height = 0;
		image3Height = 0;
		image4Height = 0;

		// Create DB if required
		if (!existsDB()) {
			createDB();
		}
	}

	/** ************************************************************************** */
	/* Getters */
	/** ************************************************************************** */
	public int getAnatomyRecordNumber() {
		return anatomyRecordNumber;
	}

	public int getBaseRecordNumber() {
		return baseRecordNumber;
	}

	public int getPatientNumber() {
		return patientNumber;
	}

	public int getImage1PointCount() {
		return image1PointCount;
	}

	public int getImage2PointCount() {
		return image2PointCount;
	}

	public int getImage3PointCount() {
		return image3PointCount;
	}

	public int getImage4PointCount() {
		return image4PointCount;
	}

	/**
	 * These getters hand back the arrays themselves, so a caller that writes into them changes
	 * this object's drawing directly.
	 */
	public Point[] getImage1Points() {
		return image1Points;
	}

	public Point[] getImage2Points() {
		return image2Points;
	}

	public Point[] getImage3Points() {
		return image3Points;
	}

	public Point[] getImage4Points() {
		return image4Points;
	}

	public Color[] getImage1Colors() {
		return image1Colors;
	}

	public Color[] getImage2Colors() {
		return image2Colors;
	}

	public Color[] getImage3Colors() {
		return image3Colors;
	}

	public Color[] getImage4Colors() {
		return image4Colors;
	}

	public String getImage1Notes() {
		return image1Notes;
	}

	public String getImage2Notes() {
		return image2Notes;
	}

	public String getImage3Notes() {
		return image3Notes;
	}

	public String getImage4Notes() {
		return image4Notes;
	}

	public int getImage1Width() {
		return image1Width;
	}

	public int getImage2Width() {
		return image2Width;
	}

	public int getImage3Width() {
		return image3Width;
	}

	public int getImage4Width() {
		return image4Width;
	}

	public int getImage1Height() {
		return image1Height;
	}

	public int getImage2Height() {
		return image2Height;
	}

	public int getImage3Height() {
		return image3Height;
	}

	public int getImage4Height() {
		return image4Height;
	}

	public int getMaxPoints() {
		return maxPoints;
	}

	/** ************************************************************************** */
	/* Setters */
	/** ************************************************************************** */
	public void setAnatomyRecordNumber(int data) {
		this.anatomyRecordNumber = data;
	}

	public void setBaseRecordNumber(int data) {
		this.baseRecordNumber = data;
	}

	public void setPatientNumber(int data) {
		this.patientNumber = data;
	}

	public void setBaseRecordNumber(String data) {
		// Trims before parsing, so " 42 " sets 42; a null argument throws NullPointerException and
		// non-numeric text throws NumberFormatException.
		this.baseRecordNumber = Integer.parseInt(data.trim());
	}

	public void setImage1Notes(String data) {
		// The notes setters trim their input, so a null argument throws NullPointerException
		// rather than storing null.
		this.image1Notes = data.trim();
	}

	public void setImage2Notes(String data) {
		this.image2Notes = data.trim();
	}

	public void setImage3Notes(String data) {
		this.image3Notes = data.trim();
	}

	public void setImage4Notes(String data) {
		this.image4Notes = data.trim();
	}

	public void setImage1Width(int data) {
		this.image1Width = data;
	}

	public void setImage2Width(int data) {
		this.image2Width = data;
	}

	public void setImage3Width(int data) {
		this.image3Width = data;
	}

	public void setImage4Width(int data) {
		this.image4Width = data;
	}

	public void setImage1Height(int data) {
		this.image1Height = data;
	}

	public void setImage2Height(int data) {
		this.image2Height = data;
	}

	public void setImage3Height(int data) {
		this.image3Height = data;
	}

	public void setImage4Height(int data) {
		this.image4Height = data;
	}

	public void setImage1PointCount(int data) {
		// Counts are not checked against the array length; the converters and getXML rely on count
		// being no larger than the array they index.
		this.image1PointCount = data;
	}

	public void setImage2PointCount(int data) {
		this.image2PointCount = data;
	}

	public void setImage3PointCount(int data) {
		this.image3PointCount = data;
	}

	public void setImage4PointCount(int data) {
		this.image4PointCount = data;
	}

	public void setImage1Points(Point[] data) {
		// Replaces the array reference outright; the caller's array becomes this object's storage.
		this.image1Points = data;
	}

	public void setImage2Points(Point[] data) {
		this.image2Points = data;
	}

	public void setImage3Points(Point[] data) {
		this.image3Points = data;
	}

	public void setImage4Points(Point[] data) {
		this.image4Points = data;
	}

	public void setImage1Colors(Color[] data) {
		this.image1Colors = data;
	}

	public void setImage2Colors(Color[] data) {
		this.image2Colors = data;
	}

	public void setImage3Colors(Color[] data) {
		this.image3Colors = data;
	}

	public void setImage4Colors(Color[] data) {
		this.image4Colors = data;
	}

	public static void setMaxPoints(int data) {
		maxPoints = data;
	}

	/** ************************************************************************** */
	/* fetch - fetches the anatomy drawing for the record number selected */
	/** ************************************************************************** */
	public final void fetch() {
		// Loads the row whose key equals the current anatomyRecordNumber; if no row matches, every
		// field keeps the value it had before the call.
		ResultSet rs = null;
		Statement stmt = null;
		try {
			stmt = DBConnection.getConnection().createStatement();
			rs = stmt
					.executeQuery(
							"SELECT anatomyRecordNumber,patientNumber,baseRecordNumber,image1Notes,"
									+ "image2Notes,image3Notes,image4Notes,image1PointCount,image2PointCount,"
									+ "image3PointCount,image4PointCount,image1Points,image2Points,image3Points,"
									+ "image4Points,image1Colors,image2Colors,image3Colors,image4Colors FROM AnatomicalDrawings "
									+ "WHERE anatomyRecordNumber = " + this.anatomyRecordNumber);

			// Only the first row is read; the key is an identity column, so at most one row is
			// expected.
			if (rs.next()) {
				this.anatomyRecordNumber = rs.getInt("anatomyRecordNumber");
				this.patientNumber = rs.getInt("patientNumber");
				this.baseRecordNumber = rs.getInt("baseRecordNumber");
				// Notes come back as null when the column holds SQL NULL, unlike the empty strings
				// init sets.
				this.image1Notes = rs.getString("image1Notes");
				this.image2Notes = rs.getString("image2Notes");
				this.image3Notes = rs.getString("image3Notes");
				this.image4Notes = rs.getString("image4Notes");
				this.image1PointCount = rs.getInt("image1PointCount");
				this.image2PointCount = rs.getInt("image2PointCount");
				this.image3PointCount = rs.getInt("image3PointCount");
				this.image4PointCount = rs.getInt("image4PointCount");

				// A null blob means the count was 0 when the row was written, because the
				// converters return null for a zero count; in that case the empty array from init
				// is kept.
				if (rs.getBytes("image1Points") != null) {
					this.image1Points = convertByteArrayToPointArray(rs.getBytes("image1Points"));
				}
				if (rs.getBytes("image2Points") != null) {
					this.image2Points = convertByteArrayToPointArray(rs.getBytes("image2Points"));
				}
				if (rs.getBytes("image3Points") != null) {
					this.image3Points = convertByteArrayToPointArray(rs.getBytes("image3Points"));
				}
				if (rs.getBytes("image4Points") != null) {
					this.image4Points = convertByteArrayToPointArray(rs.getBytes("image4Points"));
				}

				if (rs.getBytes("image1Colors") != null) {
					this.image1Colors = convertByteArrayToColorArray(rs.getBytes("image1Colors"));
				}
				if (rs.getBytes("image2Colors") != null) {
					this.image2Colors = convertByteArrayToColorArray(rs.getBytes("image2Colors"));
				}
				if (rs.getBytes("image3Colors") != null) {
					this.image3Colors = convertByteArrayToColorArray(rs.getBytes("image3Colors"));
				}
				if (rs.getBytes("image4Colors") != null) {
					this.image4Colors = convertByteArrayToColorArray(rs.getBytes("image4Colors"));
				}
			}
			// The result set is closed here only when no exception occurs; the statement is closed
			// in finally in every case.
			rs.close();
		} catch (SQLException e) {
			Log.error("AnatomyDrawing.fetch - Exception selecting from AnatomicalDrawings table =" + e);
			e.printStackTrace();
		} finally {
			closeStatement(stmt);
		}

	}

	/** ************************************************************************** */
	/* fetch - fetches the anatomy drawing for the base record number passed */
	/** ************************************************************************** */
	public void fetch(int recordNumber) {
		// Looks up a drawing by base record number instead of its own key, then reuses fetch() to
		// load the full row.
		ResultSet rs = null;
		Statement stmt = null;
		try {
			stmt = DBConnection.getConnection().createStatement();
			rs = stmt
					.executeQuery(
							"SELECT anatomyRecordNumber FROM AnatomicalDrawings WHERE baseRecordNumber = "
									+ recordNumber);

			// When several drawings share the base record number, only the first one returned is
			// taken; when none matches, anatomyRecordNumber keeps its old value and fetch()
			// reloads by that value.
			if (rs.next()) {
				this.anatomyRecordNumber = rs.getInt("anatomyRecordNumber");
			}
			rs.close();
		} catch (SQLException e) {
			Log.error("AnatomyDrawing.fetch(ID) - Exception selecting from AnatomicalDrawings table =" + e);
			e.printStackTrace();
		} finally {
			closeStatement(stmt);
		}
		fetch();
	}

	/** ************************************************************************** */
	/* save - saves the anatomy drawing record */
	/** ************************************************************************** */
	public void save() {

		// A record number of 0 is taken to mean the row does not exist yet; any other value is
		// assumed to name an existing row.
		if (anatomyRecordNumber == 0) {
			insert();
		} else {
			update();
		}

	}

	/** ************************************************************************** */
	/* insert - add the anatomy drawing record to the table */
	/** ************************************************************************** */
	public int insert() {
		// Writes every stored column except the key, which the identity column generates; width
		// and height have no columns and are not saved.
		PreparedStatement ps;
		try {
			ps = DBConnection
					.getConnection()
					.prepareStatement(
							"INSERT INTO AnatomicalDrawings "
									+ "(patientNumber,"
									+ "baseRecordNumber,"
									+ "image1Notes,"
									+ "image2Notes,"
									+ "image3Notes,"
									+ "image4Notes,"
									+ "image1PointCount,"
									+ "image2PointCount,"
									+ "image3PointCount,"
									+ "image4PointCount,"
									+ "image1Points,"
									+ "image2Points,"
									+ "image3Points,"
									+ "image4Points,"
									+ "image1Colors,"
									+ "image2Colors,"
									+ "image3Colors,"
									+ "image4Colors)"
									+ "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

			// The index i runs 1 through 18, matching the 18 placeholders in the column order of
			// the INSERT text, so adding a column needs a change in both places.
			int i = 1;
			ps.setInt(i++, this.patientNumber);
			ps.setInt(i++, this.baseRecordNumber);
			ps.setString(i++, this.image1Notes);
			ps.setString(i++, this.image2Notes);
			ps.setString(i++, this.image3Notes);
			ps.setString(i++, this.image4Notes);
			ps.setInt(i++, this.image1PointCount);
			ps.setInt(i++, this.image2PointCount);
			ps.setInt(i++, this.image3PointCount);
			ps.setInt(i++, this.image4PointCount);
			// Each array is serialized in full, not just its first count entries; a count of 0
			// yields null and so an SQL NULL blob.
			ps.setBytes(i++, convertPointArrayToByteArray(this.image1Points, this.image1PointCount));
			ps.setBytes(i++, convertPointArrayToByteArray(this.image2Points, this.image2PointCount));
			ps.setBytes(i++, convertPointArrayToByteArray(this.image3Points, this.image3PointCount));
			ps.setBytes(i++, convertPointArrayToByteArray(this.image4Points, this.image4PointCount));
			ps.setBytes(i++, convertColorArrayToByteArray(this.image1Colors, this.image1PointCount));
			ps.setBytes(i++, convertColorArrayToByteArray(this.image2Colors, this.image2PointCount));
			ps.setBytes(i++, convertColorArrayToByteArray(this.image3Colors, this.image3PointCount));
			ps.setBytes(i++, convertColorArrayToByteArray(this.image4Colors, this.image4PointCount));
			ps.executeUpdate();
			ps.close();

			// Get th record number we have just added
			Statement stmt = DBConnection.getConnection().createStatement();
			try {
				// IDENTITY_VAL_LOCAL gives the identity value most recently generated on this
				// connection, so it is read on the same connection before any other insert; every
				// row returned holds that same value, so reading only the first is enough.
				ResultSet rs = stmt.executeQuery("SELECT IDENTITY_VAL_LOCAL() AS ID FROM AnatomicalDrawings ");
				rs.next();
				this.anatomyRecordNumber = rs.getInt("ID");
			} finally {
				closeStatement(stmt);
			}

		} catch (SQLException e) {
			Log.error("AnatomyDrawing.insert - Exception inserting into AnatomicalDrawings table =" + e);
			e.printStackTrace();
		}

		// If the insert fails the exception is only logged, and the number returned is whatever
		// anatomyRecordNumber held before, normally 0.
		return this.anatomyRecordNumber;

	}

	/** ************************************************************************** */
	/* convertPointArrayToByteArray - convert an array of points into a blob */
	/** ************************************************************************** */
	private byte[] convertPointArrayToByteArray(Point[] array, int count) {
		ObjectOutputStream oos = null;
		byte[] data = new byte[array.length];

		// A count of zero or less returns null, which becomes an SQL NULL blob and is skipped by
		// fetch on reading.
		if (count > 0) {
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				oos = new ObjectOutputStream(baos);
				oos.writeObject(array);
				oos.flush();
				oos.close();
				// The byte array allocated above is replaced here; it is returned only if
				// serialization throws before this line.
				data = baos.toByteArray();
			} catch (IOException ex) {
				Log.error("AnatomyDrawing.convertPointArrayToByteArray error - " + ex);
			} finally {
				try {
					oos.close();
				} catch (IOException ex) {
					Log.error("AnatomyDrawing.convertPointArrayToByteArray error - " + ex);
				}
			}

		} else {
			return null;
		}

		return data;
	}

	/** ************************************************************************** */
	/* convertByteArrayToPointArray - convert a blob to an array of points */
	/** ************************************************************************** */
	private Point[] convertByteArrayToPointArray(byte[] byteArray) {
		ObjectInputStream ois = null;
		// This placeholder, all nulls and sized by the byte count, is what gets returned when
		// reading or casting fails.
		Point[] points = new Point[byteArray.length];
		try {
			ois = new ObjectInputStream(new ByteArrayInputStream(byteArray));
			points = (Point[]) ois.readObject();
			ois.close();
		} catch (IOException ex) {
			Log.error("AnatomyDrawing.convertByteArrayToPointArray error - " + ex);
		} catch (ClassNotFoundException ex) {
			Log.error("AnatomyDrawing.convertByteArrayToPointArray error - " + ex);
		} finally {
			try {
				ois.close();
			} catch (IOException ex) {
				Log.error("AnatomyDrawing.convertByteArrayToPointArray error - " + ex);
			}
		}
		return points;
	}

	/** ************************************************************************** */
	/* convertColorArrayToByteArray - convert an array of Colors into a blob */
	/** ************************************************************************** */
	private byte[] convertColorArrayToByteArray(Color[] array, int count) {
		ObjectOutputStream oos = null;

		if (count > 0) {
			byte[] data = new byte[array.length];
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				oos = new ObjectOutputStream(baos);
				oos.writeObject(array);
				oos.flush();
				oos.close();
				data = baos.toByteArray();
			} catch (IOException ex) {
				Log.error("AnatomyDrawing.convertColorArrayToByteArray error - " + ex);
			} finally {
				try {
					oos.close();
				} catch (IOException ex) {
					Log.error("AnatomyDrawing.convertColorArrayToByteArray error - " + ex);
				}
			}
			return data;
		} else {
			return null;
		}

	}

	/** ************************************************************************** */
	/* convertByteArrayToColorArray - convert a blob to an array of Colors */
	/** ************************************************************************** */
	private Color[] convertByteArrayToColorArray(byte[] byteArray) {
		ObjectInputStream ois = null;
		Color[] colors = new Color[byteArray.length];
		try {
			ois = new ObjectInputStream(new ByteArrayInputStream(byteArray));
			colors = (Color[]) ois.readObject();
			ois.close();
		} catch (IOException ex) {
			Log.error("AnatomyDrawing.convertByteArrayToPointArray error - " + ex);
		} catch (ClassNotFoundException ex) {
			Log.error("AnatomyDrawing.convertByteArrayToPointArray error - " + ex);
		} finally {
			try {
				ois.close();
			} catch (IOException ex) {
				Log.error("AnatomyDrawing.convertByteArrayToPointArray error - " + ex);
			}
		}
		return colors;
	}

	/** ************************************************************************** */
	/* update - saves the anatomy drawing record details */
	/** ************************************************************************** */
	public void update() {
		// Overwrites every stored column of the row whose key is the current anatomyRecordNumber;
		// if no row has that key, zero rows change and no error is raised.
		PreparedStatement ps;
		try {
			ps = DBConnection
					.getConnection()
					.prepareStatement(
							"Update AnatomicalDrawings "
									+ "SET patientNumber=?,"
									+ "baseRecordNumber=?,"
									+ "image1Notes=(?),"
									+ "image2Notes=(?),"
									+ "image3Notes=(?),"
									+ "image4Notes=(?),"
									+ "image1PointCount=(?),"
									+ "image2PointCount=(?),"
									+ "image3PointCount=(?),"
									+ "image4PointCount=(?),"
									+ "image1Points=(?),"
									+ "image2Points=(?),"
									+ "image3Points=(?),"
									+ "image4Points=(?),"
									+ "image1Colors=(?),"
									+ "image2Colors=(?),"
									+ "image3Colors=(?),"
									+ "image4Colors=(?)"
									+ "WHERE anatomyRecordNumber="
									+ this.anatomyRecordNumber);

			// Placeholder index j runs 1 through 18 in the column order of the SET list, matching
			// insert's order of values.
			int j = 1;
			ps.setInt(j++, this.patientNumber);
			ps.setInt(j++, this.baseRecordNumber);
			ps.setString(j++, this.image1Notes);
			ps.setString(j++, this.image2Notes);
			ps.setString(j++, this.image3Notes);
			ps.setString(j++, this.image4Notes);
			ps.setInt(j++, this.image1PointCount);
			ps.setInt(j++, this.image2PointCount);
			ps.setInt(j++, this.image3PointCount);
			ps.setInt(j++, this.image4PointCount);
			ps.setBytes(j++, convertPointArrayToByteArray(this.image1Points, this.image1PointCount));
			ps.setBytes(j++, convertPointArrayToByteArray(this.image2Points, this.image2PointCount));
			ps.setBytes(j++, convertPointArrayToByteArray(this.image3Points, this.image3PointCount));
			ps.setBytes(j++, convertPointArrayToByteArray(this.image4Points, this.image4PointCount));
			ps.setBytes(j++, convertColorArrayToByteArray(this.image1Colors, this.image1PointCount));
			ps.setBytes(j++, convertColorArrayToByteArray(this.image2Colors, this.image2PointCount));
			ps.setBytes(j++, convertColorArrayToByteArray(this.image3Colors, this.image3PointCount));
			ps.setBytes(j++, convertColorArrayToByteArray(this.image4Colors, this.image4PointCount));
			ps.executeUpdate();
			ps.close();

		} catch (SQLException e) {
			Log.error("AnatomyDrawing.update - Exception updating AnatomicalDrawings table =" + e);
			e.printStackTrace();
		}
	}

	/** ************************************************************************** */
	/* delete - deletes the anatomy drawing details */
	/** ************************************************************************** */
	public void delete() {
		// Removes the row keyed by the current anatomyRecordNumber; the in-memory fields are left
		// as they are, so a later save with a nonzero key goes to update and finds no row.
		PreparedStatement ps;
		try {
			ps = DBConnection.getConnection()
					.prepareStatement("DELETE FROM AnatomicalDrawings WHERE anatomyRecordNumber="
							+ this.anatomyRecordNumber);
			ps.executeUpdate();
			ps.close();
		} catch (SQLException e) {
			Log.error("AnatomyDrawing.delete - Exception deleting from AnatomicalDrawings table =" + e);
			e.printStackTrace();
		}
	}

	/** ************************************************************************** */
	/* createDB - creates this table */
	/** ************************************************************************** */
	public void createDB() {

		// The key column is generated by the database, which is why insert never supplies it and
		// reads it back afterwards.
		SQLexec("CREATE TABLE AnatomicalDrawings(" + "anatomyRecordNumber INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY,"
				+ "patientNumber INTEGER NOT NULL," + "baseRecordNumber INTEGER NOT NULL,"
				+ "image1Notes VARCHAR(32000)," + "image2Notes VARCHAR(32000)," + "image3Notes VARCHAR(32000),"
				+ "image4Notes VARCHAR(32000)," + "image1PointCount INTEGER," + "image2PointCount INTEGER,"
				+ "image3PointCount INTEGER," + "image4PointCount INTEGER," + "image1Points BLOB," + "image2Points BLOB,"
				+ "image3Points BLOB," + "image4Points BLOB," + "image1Colors BLOB," + "image2Colors BLOB,"
				+ "image3Colors BLOB," + "image4Colors BLOB)");

		// Indexes baseRecordNumber, the column that fetch(int) searches on.
		SQLexec("CREATE INDEX DrawingNumber ON AnatomicalDrawings(baseRecordNumber ASC)");

	}

	/** ************************************************************************** */
	/* dropDB - drop the table */
	/** ************************************************************************** */
	public static void dropDB() {
		// drop the table
		SQLexec("DROP TABLE AnatomicalDrawings");

	}

	/** ************************************************************************** */
	/* SQLexec - Executes the SQL statement */
	/** ************************************************************************** */
	private static int SQLexec(String statement) {

		try {

			DBConnection.getConnection().prepareStatement(statement).executeUpdate();

		} catch (SQLException e) {
			Log.error("AnatomyDrawing.SQLexec - There has been a problem creating the table - " + statement
					+ " - sql exception " + e);
		}

		return 0;
	}

	/**
	 * Accepts null so callers can pass a statement whose creation failed; a close failure is
	 * logged and not rethrown.
	 */
	private static void closeStatement(Statement stmt) {
		if (stmt != null) {
			try {
				stmt.close();
			} catch (SQLException e) {
				Log.error("AnatomyDrawing.closeStatement - sql exception " + e);
			}
		}
	}

	/** ************************************************************************** */
	/* existsDB - checks if the table already exists */
	/** ************************************************************************** */
	private boolean existsDB() {
		// Stays false if the metadata lookup throws, which makes init try to create the table.
		boolean result = false;
		Connection con = DBConnection.getConnection();
		// Get the meta data for the connection
		DatabaseMetaData dbm;
		try {
			dbm = con.getMetaData();
			// check if table exists
			ResultSet rs;

			// The schema and table names are given in upper case, the form the metadata lookup
			// matches against here; a table under another schema is not found by this check.
			rs = dbm.getTables(null, "THERAPISTPRO", "ANATOMICALDRAWINGS", null);
			result = rs.next();
			rs.close();

		} catch (SQLException e) {
			Log.error("AnatomyDrawing.existsDB - sql exception " + e);
			e.printStackTrace();
		}
		return result;
	}

	/** ************************************************************************** */
	/* obtainRowLock - attempt to lock the record */
	/** ************************************************************************** */
	public boolean obtainRowLock(int ID) {
		// Locks the row with the ID passed, not the current anatomyRecordNumber.
		boolean rowLocked = false;
		// When the settings say locks are not required, the method reports success without
		// touching the database.
		if (Settings.getLocksRqd()) {
			try {
				PreparedStatement ps = DBConnection.getConnection()
						.prepareStatement(
								"SELECT anatomyRecordNumber from AnatomicalDrawings  WHERE anatomyRecordNumber = ?"
										+ "FOR UPDATE");
				// Stored before the query runs, so releaseRowLock can close it even if the query
				// below fails.
				lockStatement = ps;

				// With autocommit off, the FOR UPDATE lock stays held until releaseRowLock
				// commits. The bound value is the ID passed.
				DBConnection.getConnection().setAutoCommit(false);

				ps.setInt(1, ID);
				ResultSet rs = ps.executeQuery();
				// True only when a row with that ID exists; a missing row gives false even though
				// autocommit has already been turned off.
				rowLocked = rs.next();

			} catch (SQLException e) {
				Log.error("AnatomyDrawing.obtainRowLock-SQLException =" + e);
			}
		} else {
			rowLocked = true;
		}

		Log.debug("AnatomyDrawing.obtainRowLock-locked =" + rowLocked);
		return rowLocked;
	}

	/** ************************************************************************** */
	/* releaseRowLock - release record lock */
	/** ************************************************************************** */
	public boolean releaseRowLock() {
		// Must follow a successful obtainRowLock on the same connection; the commit ends the
		// transaction that holds the FOR UPDATE lock.
		boolean rowLockReleased = false;

		try {
			DBConnection.getConnection().commit();
			closeStatement(lockStatement);
			lockStatement = null;
			// This reads autocommit before it is switched back on, so in the normal path it is
			// false; the value is replaced by the check further down.
			rowLockReleased = DBConnection.getConnection().getAutoCommit();
			DBConnection.getConnection().setAutoCommit(true);

		}

		catch (SQLException sqle) {
			Log.error("AnatomyDrawing.releaseRowLock - release Lock unsuccessfull..rowLockReleased ="
					+ rowLockReleased + "\n\nsqlException =" + sqle);
		}

		// check autoCommit is now on
		try {
			// The value returned is the connection's autocommit state after the release: true
			// means the connection is back to committing each statement on its own.
			rowLockReleased = DBConnection.getConnection().getAutoCommit();
		}

		catch (SQLException sqle) {
			Log.error("AnatomyDrawing.releaseRowLock - check autoCommit unsuccessful..rowLockReleased ="
					+ rowLockReleased + "\n\nsqlException =" + sqle);
		}

		return rowLockReleased;
	}

	/** ************************************************************************** */
	/* display - display the details of the anatomy drawing */
	/** ************************************************************************** */
	public void display(String title) {
		// Writes the identifiers, notes and counts for all four images, but point coordinates only
		// for image 1.
		Log.always(title + "-" + "anatomyRecordNumber=" + this.anatomyRecordNumber);
		Log.always(title + "-" + "patientNumber=" + this.patientNumber);
		Log.always(title + "-" + "baseRecordNumber=" + this.baseRecordNumber);

		Log.always(title + "-" + "image1Notes=" + this.image1Notes);
		Log.always(title + "-" + "image2Notes=" + this.image2Notes);
		Log.always(title + "-" + "image3Notes=" + this.image3Notes);
		Log.always(title + "-" + "image4Notes=" + this.image4Notes);

		Log.always(title + "-" + "image1PointCount=" + this.image1PointCount);
		Log.always(title + "-" + "image2PointCount=" + this.image2PointCount);
		Log.always(title + "-" + "image3PointCount=" + this.image3PointCount);
		Log.always(title + "-" + "image4PointCount=" + this.image4PointCount);

		// Assumes the first image1PointCount entries are non-null points.
		for (int i = 0; i < image1PointCount; i++) {
			Log.always("image1Point[" + i + "]=(" + image1Points[i].x + "," + image1Points[i].y + ")");
		}

	}

	/** ************************************************************************** */
	/* getXML - returns the details as a String XML array */
	/** ************************************************************************** */
	public String[] getXML() {

		// The 21 fixed entries are the outer open and close tags, 3 identifier tags, 4 notes, 4
		// counts and an open and close tag for each of the 4 point lists; counts of 2, 0, 1 and 0
		// give 21 + 3 = 24 entries.
		int XMLEntries = 21 + (image1PointCount + image2PointCount + image3PointCount + image4PointCount);
		String[] XMLArray = new String[XMLEntries];

		int i = 0;
		XMLArray[i++] = "<AnatomyDrawing>";
		XMLArray[i++] = "<anatomyRecordNumber>" + this.anatomyRecordNumber + "</anatomyRecordNumber>";
		XMLArray[i++] = "<patientNumber>" + this.patientNumber + "</patientNumber>";
		XMLArray[i++] = "<baseRecordNumber>" + this.baseRecordNumber + "</baseRecordNumber>";
		// Notes pass through CareRecord.escapeXml so that their text can sit inside an element;
		// numbers are written as they are.
		XMLArray[i++] = "<image1Notes>" + CareRecord.escapeXml(this.image1Notes) + "</image1Notes>";
		XMLArray[i++] = "<image2Notes>" + CareRecord.escapeXml(this.image2Notes) + "</image2Notes>";
		XMLArray[i++] = "<image3Notes>" + CareRecord.escapeXml(this.image3Notes) + "</image3Notes>";
		XMLArray[i++] = "<image4Notes>" + CareRecord.escapeXml(this.image4Notes) + "</image4Notes>";
		XMLArray[i++] = "<image1PointCount>" + this.image1PointCount + "</image1PointCount>";
		XMLArray[i++] = "<image2PointCount>" + this.image2PointCount + "</image2PointCount>";
		XMLArray[i++] = "<image3PointCount>" + this.image3PointCount + "</image3PointCount>";
		XMLArray[i++] = "<image4PointCount>" + this.image4PointCount + "</image4PointCount>";

		// save points and colors as point elements
		XMLArray[i++] = "<image1Points>";
		// One self-closing point element per used index, with x, y and the color's name as
		// attributes in single quotes.
		for (int j = 0; j < image1PointCount; j++) {
			XMLArray[i++] = "<point x='" + image1Points[j].x + "' y='" + image1Points[j].y 
					+ "' color='" + colorName(image1Colors[j]) + "'/>";
		}
		XMLArray[i++] = "</image1Points>";
		XMLArray[i++] = "<image2Points>";
		for (int j = 0; j < image2PointCount; j++) {
			XMLArray[i++] = "<point x='" + image2Points[j].x + "' y='" + image2Points[j].y 
					+ "' color='" + colorName(image2Colors[j]) + "'/>";
		}
		XMLArray[i++] = "</image2Points>";
		XMLArray[i++] = "<image3Points>";
		for (int j = 0; j < image3PointCount; j++) {
			XMLArray[i++] = "<point x='" + image3Points[j].x + "' y='" + image3Points[j].y 
					+ "' color='" + colorName(image3Colors[j]) + "'/>";
		}
		XMLArray[i++] = "</image3Points>";
		XMLArray[i++] = "<image4Points>";
		for (int j = 0; j < image4PointCount; j++) {
			XMLArray[i++] = "<point x='" + image4Points[j].x + "' y='" + image4Points[j].y 
					+ "' color='" + colorName(image4Colors[j]) + "'/>";
		}
		XMLArray[i++] = "</image4Points>";

		XMLArray[i++] = "</AnatomyDrawing>";

		return XMLArray;

	}
	
	/**
	 * Maps a color to one of six names for XML; null and any color outside the six become BLACK,
	 * so other colors do not survive an XML round trip.
	 */
	private String colorName (Color c) {
		if (c == null) return "BLACK";
		if (c.equals(Color.BLACK)) return "BLACK";
		if (c.equals(Color.BLUE)) return "BLUE";
		if (c.equals(Color.GREEN)) return "GREEN";
		if (c.equals(Color.RED)) return "RED";
		if (c.equals(Color.WHITE)) return "WHITE";
		if (c.equals(Color.YELLOW)) return "YELLOW";
		return "BLACK";
	}
	
	/**
	 * Inverse of colorName, matching names in any letter case; null or an unknown name gives
	 * BLACK.
	 */
	private Color colorByName (String value) {
		if (value == null) return Color.BLACK;
		if (value.equalsIgnoreCase("BLACK")) return Color.BLACK;
		if (value.equalsIgnoreCase("BLUE")) return Color.BLUE;
		if (value.equalsIgnoreCase("GREEN")) return Color.GREEN;
		if (value.equalsIgnoreCase("RED")) return Color.RED;
		if (value.equalsIgnoreCase("WHITE")) return Color.WHITE;
		if (value.equalsIgnoreCase("YELLOW")) return Color.YELLOW;
		return Color.BLACK;
	}

	/** ************************************************************************** */
	/* setXML - load an anatomy drawing object from XML */
	/** ************************************************************************** */
	public void setXML(Node node) {

		// The node must be an Element with the same child tags getXML writes; the cast throws
		// ClassCastException otherwise.
		Element anatomyElement = (Element) node;

		// The number tags go through Integer.parseInt, so a missing or empty tag throws
		// NumberFormatException and stops the load partway.
		this.anatomyRecordNumber = getXMLNodeIntValue(anatomyElement, "anatomyRecordNumber");
		this.patientNumber = getXMLNodeIntValue(anatomyElement, "patientNumber");
		this.baseRecordNumber = getXMLNodeIntValue(anatomyElement, "baseRecordNumber");
		this.image1Notes = getXMLNodeValue(anatomyElement, "image1Notes");
		this.image2Notes = getXMLNodeValue(anatomyElement, "image2Notes");
		this.image3Notes = getXMLNodeValue(anatomyElement, "image3Notes");
		this.image4Notes = getXMLNodeValue(anatomyElement, "image4Notes");
		// Counts are taken from the count tags, not from how many point elements are read, so the
		// two must agree for the arrays and counts to line up.
		this.image1PointCount = getXMLNodeIntValue(anatomyElement, "image1PointCount");
		this.image2PointCount = getXMLNodeIntValue(anatomyElement, "image2PointCount");
		this.image3PointCount = getXMLNodeIntValue(anatomyElement, "image3PointCount");
		this.image4PointCount = getXMLNodeIntValue(anatomyElement, "image4PointCount");

		// load points into arrays
		setXMLImage1Points(anatomyElement);
		setXMLImage2Points(anatomyElement);
		setXMLImage3Points(anatomyElement);
		setXMLImage4Points(anatomyElement);

	}

	/**
	 * Takes the first element with the tag anywhere below the given element and returns its first
	 * child's trimmed text; the text "null" in any letter case, a missing tag or an empty element
	 * all give an empty string.
	 */
	private String getXMLNodeValue(Element element, String tag) {
		NodeList list = element.getElementsByTagName(tag);
		Element subElement;
		NodeList subList;
		if (list != null) {
			subElement = (Element) list.item(0);
			if (subElement != null) {
				subList = subElement.getChildNodes();
				if (subList != null) {
					if (subList.item(0) !=null) {
						if (subList.item(0).getNodeValue().trim().equalsIgnoreCase("null")){
							return "";
						}
						else {
							return subList.item(0).getNodeValue().trim();
						}
					} else {
						return "";
					}
				} else {
					return "";
				}
			} else {
				return "";
			}
		} else {
			return "";
		}
	}

	/**
	 * Returns a boxed Integer that callers unbox into int fields; an empty result from
	 * getXMLNodeValue makes parseInt throw NumberFormatException.
	 */
	private Integer getXMLNodeIntValue(Element element, String tag) {
		return Integer.parseInt(getXMLNodeValue(element, tag));
	}

	/**
	 * Fills image1Points and image1Colors from the point elements in document order, starting
	 * again at index 0 for each image1Points element found.
	 */
	private void setXMLImage1Points(Element element) {
		NodeList pointsList = element.getElementsByTagName("image1Points");
		for (int s = 0; s < pointsList.getLength(); s++) {
			Node pointsNode = pointsList.item(s);
			if (pointsNode.getNodeType() == Node.ELEMENT_NODE) {
				Element pointsElement = (Element) pointsNode;
				NodeList pointList = pointsElement.getElementsByTagName("point");
				for (int j = 0; j < pointList.getLength(); j++) {
					Node pointNode = pointList.item(j);
					NamedNodeMap attrs = pointNode.getAttributes();
					// Index j is not checked against the array length, so more point elements than
					// maxPoints throws ArrayIndexOutOfBoundsException; missing x or y throws
					// NullPointerException.
					image1Points[j] = new Point(Integer.parseInt((attrs.getNamedItem("x")).getNodeValue()), 
							Integer.parseInt((attrs.getNamedItem("y")).getNodeValue()));
					image1Colors[j] = colorByName(attrs.getNamedItem("color").getNodeValue());
					colorByName(attrs.getNamedItem("color").getNodeValue());
				}

			}
		}

	}

	/**
	 * Same scheme as setXMLImage1Points, for image 2's points and colors.
	 */
	private void setXMLImage2Points(Element element) {
		NodeList pointsList = element.getElementsByTagName("image2Points");
		for (int s = 0; s < pointsList.getLength(); s++) {
			Node pointsNode = pointsList.item(s);
			if (pointsNode.getNodeType() == Node.ELEMENT_NODE) {
				Element pointsElement = (Element) pointsNode;
				NodeList pointList = pointsElement.getElementsByTagName("point");
				for (int j = 0; j < pointList.getLength(); j++) {
					Node pointNode = pointList.item(j);
					NamedNodeMap attrs = pointNode.getAttributes();
					image2Points[j] = new Point(Integer.parseInt((attrs.getNamedItem("x")).getNodeValue()), 
							Integer.parseInt((attrs.getNamedItem("y")).getNodeValue()));
					image2Colors[j] = colorByName(attrs.getNamedItem("color").getNodeValue());
				}

			}
		}

	}

	/**
	 * Same scheme as setXMLImage1Points, for image 3's points and colors.
	 */
	private void setXMLImage3Points(Element element) {
		NodeList pointsList = element.getElementsByTagName("image3Points");
		for (int s = 0; s < pointsList.getLength(); s++) {
			Node pointsNode = pointsList.item(s);
			if (pointsNode.getNodeType() == Node.ELEMENT_NODE) {
				Element pointsElement = (Element) pointsNode;
				NodeList pointList = pointsElement.getElementsByTagName("point");
				for (int j = 0; j < pointList.getLength(); j++) {
					Node pointNode = pointList.item(j);
					NamedNodeMap attrs = pointNode.getAttributes();
					image3Points[j] = new Point(Integer.parseInt((attrs.getNamedItem("x")).getNodeValue()), 
							Integer.parseInt((attrs.getNamedItem("y")).getNodeValue()));
					image3Colors[j] = colorByName(attrs.getNamedItem("color").getNodeValue());
				}

			}
		}

	}

	/**
	 * Same scheme as setXMLImage1Points, for image 4's points and colors.
	 */
	private void setXMLImage4Points(Element element) {
		NodeList pointsList = element.getElementsByTagName("image4Points");
		for (int s = 0; s < pointsList.getLength(); s++) {
			Node pointsNode = pointsList.item(s);
			if (pointsNode.getNodeType() == Node.ELEMENT_NODE) {
				Element pointsElement = (Element) pointsNode;
				NodeList pointList = pointsElement.getElementsByTagName("point");
				for (int j = 0; j < pointList.getLength(); j++) {
					Node pointNode = pointList.item(j);
					NamedNodeMap attrs = pointNode.getAttributes();
					image4Points[j] = new Point(Integer.parseInt((attrs.getNamedItem("x")).getNodeValue()), 
							Integer.parseInt((attrs.getNamedItem("y")).getNodeValue()));
					image4Colors[j] = colorByName(attrs.getNamedItem("color").getNodeValue());
				}

			}
		}

	}

}
