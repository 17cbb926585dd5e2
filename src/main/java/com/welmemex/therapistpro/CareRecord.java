/*
 * Holds one care visit from the PATIENTCARE table: visit text fields, a record type, and ten image
 * slots, each with notes and a JPEG thumbnail. It also moves that data between the database, XML
 * and the user interface. Every constructor runs init, which creates the table the first time any
 * instance finds it missing; a static flag shared by all instances remembers that the table is
 * present. A record with number zero is new, so save inserts it under the next number after the
 * table maximum; any other number is saved as an update. On multi-user setups, obtainRowLock
 * switches the connection to manual commit and locks the row, and releaseRowLock must follow to
 * commit and restore auto-commit.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.DateFunctions;
import com.welmemex.utilities.Log;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * One row of PATIENTCARE held in memory; the database is touched only by the constructor taking an
 * ID and by fetch, save, insert, update, delete and the static helpers.
 */
public class CareRecord {
    /**
     * Zero marks a record not yet in the table; save and insert both branch on this value.
     */
    private int careNumber;
    /**
     * Stored as text in the form read from the database, and converted for display only by
     * getCareDateAsDate and getFormattedDate.
     */
    private String careDate;
    private int clientNumber;
    private int practitionerNumber;
    private String visitReason;
    private String visitDetails;
    private String currTreatment;
    private String recTreatment;
    private String notes;
    /**
     * Backed by a CHAR(20) column, so a value read by fetch can carry trailing blanks; the getter
     * and getXML trim it, while fetch stores it as read.
     */
    private String careRecordType;

    /**
     * Full image bytes for slot n, kept together with the imageNNotes and thumbnailN fields of the
     * same number.
     */
    private byte[] image1;
    private byte[] image2;
    private byte[] image3;
    private byte[] image4;
    private byte[] image5;
    private byte[] image6;
    private byte[] image7;
    private byte[] image8;
    private byte[] image9;
    private byte[] image10;
    private String image1Notes;
    private String image2Notes;
    private String image3Notes;
    private String image4Notes;
    private String image5Notes;
    private String image6Notes;
    private String image7Notes;
    private String image8Notes;
    private String image9Notes;
    private String image10Notes;

    /**
     * JPEG bytes of a 50-pixel-wide copy of the image in the same slot, built by createThumbnail
     * or read from the table.
     */
    private byte[] thumbnail1;
    private byte[] thumbnail2;
    private byte[] thumbnail3;
    private byte[] thumbnail4;
    private byte[] thumbnail5;
    private byte[] thumbnail6;
    private byte[] thumbnail7;
    private byte[] thumbnail8;
    private byte[] thumbnail9;
    private byte[] thumbnail10;

    /**
     * Static, so one successful check or create covers every later CareRecord, until dropDB sets
     * it back to false.
     */
    private static Boolean existsDB = false; //once the PatientCare table exists set to true

    // constructor to create an empty object.
    public CareRecord(){
        // The number stays zero, so a later save inserts a new row.
        init();
    }
    // constructor to create an object from an exisiting database row.
    public CareRecord(int ID){
        init();
        careNumber = ID;
        // If no row matches ID, the fields keep init's defaults but careNumber stays ID, so a
        // later save runs an update rather than an insert.
        fetch();
    }

    //initor method.
    private void init(){
        // practitionerNumber is not reset here and keeps Java's default of zero for a new object.
        careNumber = 0;
        careDate = "";
        clientNumber = 0;
        visitReason = "";
        currTreatment = "";
        visitDetails = "";
        recTreatment = "";
        notes = "";
        // Keeps the type non-empty for a new record; setXML applies the same default when the XML
        // tag is empty.
        careRecordType = "Consultation"; //set default value
        image1 = null;
        image2 = null;
        image3 = null;
        image4 = null;
        image5 = null;
        image6 = null;
        image7 = null;
        image8 = null;
        image9 = null;
        image10 = null;
        image1Notes = "";
        image2Notes = "";
        image3Notes = "";
        image4Notes = "";
        image5Notes = "";
        image6Notes = "";
        image7Notes = "";
        image8Notes = "";
        image9Notes = "";
        image10Notes = "";
        thumbnail1 = null;
        thumbnail2 = null;
        thumbnail3 = null;
        thumbnail4 = null;
        thumbnail5 = null;
        thumbnail6 = null;
        thumbnail7 = null;
        thumbnail8 = null;
        thumbnail9 = null;
        thumbnail10 = null;

        // Runs on every construction, but once existsDB is true the check returns at once without
        // querying metadata.
        if (!existsDB()) createDB(); //create the PatientCare table if if doesnt already exist
    }

    /**
     * Looks up table PATIENTCARE in schema THERAPISTPRO through JDBC metadata and caches a
     * positive result in the static flag. On an SQLException it returns false, so init then tries
     * createDB.
     */
    private boolean existsDB(){
        ResultSet rs;
        boolean result = false;
        // Fast path: after the first positive check, no connection metadata is queried again.
        if (existsDB) return true ;
        Connection con = DBConnection.getConnection();
        try {
            DatabaseMetaData dbm = con.getMetaData();
            // check if the PatientCare table is there
            rs = dbm.getTables(null, "THERAPISTPRO","PATIENTCARE",null) ;
            // Any row returned by getTables means the table exists; the flag is also set false on
            // a miss so the next instance checks again.
            if( rs.next()){
                existsDB = true;
                result = true;
            }else{
                existsDB = false;
                result = false;
            }
            rs.close();
        } catch(SQLException e) {
            Log.error("CareRecord.existsDB - sql exception " +e);
            e.printStackTrace();
        }
        return result;
    }//END of existsDB()


    /**
     * Static, so it affects every instance; resetting the flag afterwards makes the next
     * construction look for the table again and recreate it.
     */
    public static void dropDB(){
        PreparedStatement ps ;
        try{
            ps = DBConnection.getConnection().prepareStatement("DROP TABLE PATIENTCARE");
            ps.executeUpdate();
            ps.close();
            // Reached only when the DROP succeeds; on failure the flag keeps its old value.
            existsDB = false;
        }catch (SQLException e){
            Log.error("CareRecord.dropDB - sql exception "+e);
        }
    }//end of dropDB

    //method called if the PatientCare table does not exist.
    public void createDB(){
        // Creates the table, then three indexes on care number, date and patient number, in that
        // order. The flag is set only after all four statements succeed. If the table is created
        // but an index fails, the flag stays false; the next existsDB call then finds the table
        // through metadata and does not call this again.
        PreparedStatement ps;
        try{
            // Column names here are matched case-insensitively by the unquoted names in fetch,
            // insert and update, such as currTreatment and visit_Reason.
            ps = DBConnection.getConnection().prepareStatement("CREATE TABLE PATIENTCARE("
                    +"CareNumber INTEGER NOT NULL DEFAULT 0,"
                    +"patientNumber INTEGER NOT NULL DEFAULT 0,"
                    +"practid INTEGER NOT NULL DEFAULT 0,"
                    +"CareDate DATE NOT NULL DEFAULT '',"
                    +"CurrTreatment Varchar(32000) NOT NULL DEFAULT '',"
                    +"RecTreatment Varchar(32000) NOT NULL DEFAULT '',"
                    +"Notes Varchar(32000) NOT NULL DEFAULT '',"
                    +"Visit_Reason Varchar(32000) NOT NULL DEFAULT '',"
                    +"Visit_Details Varchar(32000) NOT NULL DEFAULT '',"
                    +"Care_Record_Type CHAR(20) NOT NULL DEFAULT '',"
                    // Images are created as Blob(3 MB)
                    +"Image1 BLOB(3M)," //BLOB =Binary Large Objects are usually pictures or other multimedia objects,
                    +"Image2 BLOB(3M),"
                    +"Image3 BLOB(3M),"
                    +"Image4 BLOB(3M),"
                    +"Image5 BLOB(3M),"
                    +"Image6 BLOB(3M),"
                    +"Image7 BLOB(3M),"
                    +"Image8 BLOB(3M),"
                    +"Image9 BLOB(3M),"
                    +"Image10 BLOB(3M),"
                    +"Image1Notes Varchar(32000) NOT NULL DEFAULT '',"
                    +"Image2Notes Varchar(32000) NOT NULL DEFAULT '',"
                    +"Image3Notes Varchar(32000) NOT NULL DEFAULT '',"
                    +"Image4Notes Varchar(32000) NOT NULL DEFAULT '',"
                    +"Image5Notes Varchar(32000) NOT NULL DEFAULT '',"
                    +"Image6Notes Varchar(32000) NOT NULL DEFAULT '',"
                    +"Image7Notes Varchar(32000) NOT NULL DEFAULT '',"
                    +"Image8Notes Varchar(32000) NOT NULL DEFAULT '',"
                    +"Image9Notes Varchar(32000) NOT NULL DEFAULT '',"
                    +"Image10Notes Varchar(32000) NOT NULL DEFAULT '',"
                    +"ThumbNail1 BLOB(1M),"
                    +"ThumbNail2 BLOB(1M),"
                    +"ThumbNail3 BLOB(1M),"
                    +"ThumbNail4 BLOB(1M),"
                    +"ThumbNail5 BLOB(1M),"
                    +"ThumbNail6 BLOB(1M),"
                    +"ThumbNail7 BLOB(1M),"
                    +"ThumbNail8 BLOB(1M),"
                    +"ThumbNail9 BLOB(1M),"
                    +"ThumbNail10 BLOB(1M)"
                    +")");
            // Each statement is closed before the next one is prepared on the same shared
            // connection.
            ps.executeUpdate();
            ps.close();

            //index on CareNumber
            ps = DBConnection.getConnection().prepareStatement
                    ("CREATE INDEX PATIENTCAREIndex01 ON PATIENTCARE(CareNumber ASC)");
            ps.executeUpdate();
            ps.close();
            //CareDate can be duplicates therefore index is not unique
            ps = DBConnection.getConnection().prepareStatement
                    ("CREATE INDEX PATIENTCAREIndex02 ON PATIENTCARE(CareDate ASC)");
            ps.executeUpdate();
            ps.close();
            //patientNumber can be duplicates therefore index is not unique
            ps = DBConnection.getConnection().prepareStatement
                    ("CREATE INDEX PATIENTCAREndex03 ON PATIENTCARE(patientNumber ASC)");
            ps.executeUpdate();
            ps.close();

            // Setting the flag here, after the indexes, means a thrown exception anywhere above
            // leaves it false.
            existsDB = true;
        }catch (SQLException e){
            Log.error("CareRecord.createDB - sql exception "+e);
            e.printStackTrace();
        }
    }//END of createDB()


   //******** get methods follow ***********************
    public void setCareNumber(int data){
        careNumber = data;
    }

    /**
     * Trims before parsing, so " 42 " gives 42; a null or non-numeric string throws instead of
     * leaving the old number.
     */
    public void setCareNumber(String data){
        careNumber = Integer.parseInt(data.trim());
    }

    //get CareNumber
    public int getCareNumber(){
        return this.careNumber;
    }

    //get CareRecordType
    public String getCareRecordType(){
        // Trimming removes the blank padding that the CHAR(20) column adds, so "Consultation"
        // comes back without trailing spaces.
        return careRecordType.trim();
    }

    //get VisitReason
    public String getVisitReason(){
        return this.visitReason;
    }

    //get CareDate as a string
    public String getCareDate(){
        return this.careDate;
    }

    //get CareDate and convert to a java Date object
    public Date getCareDateAsDate(){
        // The string is first rewritten by DateFunctions.convertDate with codes 5 and 2, then
        // parsed with the Australian English MEDIUM date style.
        DateFormat df;
        Date date = null;
        df = DateFormat.getDateInstance(DateFormat.MEDIUM, new Locale("en", "AU"));
        try {
            // If the converted text does not match that style, the error is logged and null is
            // returned, so callers must handle a null Date.
            date = df.parse(DateFunctions.convertDate(careDate, 5, 2));
        } catch (ParseException ex) {
            Log.logError("CareRecord.getCareDateAsDate - exception ", ex);
        }
        return date;
    }

    //format the care date for the user interface.
    public String getFormattedDate(){
        //convert to displayable form
        return DateFunctions.convertDate(this.careDate, 5, 9);

    }
    //get Practitioner Id
    public int getPractId(){
        // Returns the same field as getPractitionerNumber; the two getters are interchangeable.
        return this.practitionerNumber;
    }

     //get practitionerNumber
    public int getPractitionerNumber(){
        return this.practitionerNumber;
    }


    //get VisitDetails
    public String getVisitDetails(){
        return this.visitDetails;
    }

    //get CurrTreatment
    public String getCurrTreatment(){
        return this.currTreatment;
    }

    //get RecTreatment
    public String getRecTreatment(){
        return this.recTreatment;
    }

    //get Notes
    public String getNotes(){
        return this.notes;
    }

    //BLOB fields
    public byte[] getImage1(){
        // Returns the stored array itself, so changes a caller makes to it change this record's
        // image before the next save.
        return this.image1;
    }

    public byte[] getImage2(){
        return this.image2;
    }

    public byte[] getImage3(){
        return this.image3;
    }

    public byte[] getImage4(){
        return this.image4;
    }

    public byte[] getImage5(){
        return this.image5;
    }

    public byte[] getImage6(){
        return this.image6;
    }

    public byte[] getImage7(){
        return this.image7;
    }

    public byte[] getImage8(){
        return this.image8;
    }

    public byte[] getImage9(){
        return this.image9;
    }

    public byte[] getImage10(){
        return this.image10;
    }

    //get image notes
    public String getImage1Notes(){
        return this.image1Notes;
    }
    public String getImage2Notes(){
        return this.image2Notes;
    }
    public String getImage3Notes(){
        return this.image3Notes;
    }
    public String getImage4Notes(){
        return this.image4Notes;
    }
    public String getImage5Notes(){
        return this.image5Notes;
    }
    public String getImage6Notes(){
        return this.image6Notes;
    }
    public String getImage7Notes(){
        return this.image7Notes;
    }
    public String getImage8Notes(){
        return this.image8Notes;
    }
    public String getImage9Notes(){
        return this.image9Notes;
    }
    public String getImage10Notes(){
        return this.image10Notes;
    }

    //thumbnails
    public ImageIcon getThumbnail1(){
        ImageIcon image;
        // A null thumbnail happens after init, or after fetch when both image and thumbnail
        // columns are null. The full-size default image is then returned, whereas setImage1(null)
        // stores a scaled thumbnail of that default.
        if (thumbnail1 == null) { //no thumbnail implies the default image
            image = new ImageIcon(Settings.getDefaultImage());
        }else{
            image = new ImageIcon(thumbnail1);
        }
        return image;
    }
    public ImageIcon getThumbnail2(){
        ImageIcon image;
        if (thumbnail2 == null) { //no thumbnail implies the default image
            image = new ImageIcon(Settings.getDefaultImage());
        }else{
            image = new ImageIcon(thumbnail2);
        }
        return image;
    }
    public ImageIcon getThumbnail3(){
        ImageIcon image;
        if (thumbnail3 == null) { //no thumbnail implies the default image
            image = new ImageIcon(Settings.getDefaultImage());
        }else{
            image = new ImageIcon(thumbnail3);
        }
        return image;
    }
    public ImageIcon getThumbnail4(){
        ImageIcon image;
        if (thumbnail4 == null) { //no thumbnail implies the default image
            image = new ImageIcon(Settings.getDefaultImage());
        }else{
            image = new ImageIcon(thumbnail4);
        }
        return image;
    }
    public ImageIcon getThumbnail5(){
        ImageIcon image;
        if (thumbnail5 == null) { //no thumbnail implies the default image
            image = new ImageIcon(Settings.getDefaultImage());
        }else{
            image = new ImageIcon(thumbnail5);
        }
        return image;
    }
    public ImageIcon getThumbnail6(){
        ImageIcon image;
        if (thumbnail6 == null) { //no thumbnail implies the default image
            image = new ImageIcon(Settings.getDefaultImage());
        }else{
            image = new ImageIcon(thumbnail6);
        }
        return image;
    }
    public ImageIcon getThumbnail7(){
        ImageIcon image;
        if (thumbnail7 == null) { //no thumbnail implies the default image
            image = new ImageIcon(Settings.getDefaultImage());
        }else{
            image = new ImageIcon(thumbnail7);
        }
        return image;
    }
    public ImageIcon getThumbnail8(){
        ImageIcon image;
        if (thumbnail8 == null) { //no thumbnail implies the default image
            image = new ImageIcon(Settings.getDefaultImage());
        }else{
            image = new ImageIcon(thumbnail8);
        }
        return image;
    }
    public ImageIcon getThumbnail9(){
        ImageIcon image;
        if (thumbnail9 == null) { //no thumbnail implies the default image
            image = new ImageIcon(Settings.getDefaultImage());
        }else{
            image = new ImageIcon(thumbnail9);
        }
        return image;
    }
    public ImageIcon getThumbnail10(){
        ImageIcon image;
        if (thumbnail10 == null) { //no thumbnail implies the default image
            image = new ImageIcon(Settings.getDefaultImage());
        }else{
            image = new ImageIcon(thumbnail10);
        }
        return image;
    }

    //******** set methods follow ***********************
    public void setDate(String databaseDate){
        // Stored as given, with no conversion or trimming; insert and update pass it to the table
        // as a string.
        this.careDate = databaseDate;
    }

    //set patient number (same as setClientNumber)
    public void setPatientNumber(int data){
        // Writes the same field as setClientNumber, which the table stores as patientNumber.
        clientNumber = data;
    }
    // set client number
    public void setClientNumber(int data){
        clientNumber = data;
    }

    //get patient number (same as getClientNumber)
    public int getPatientNumber(){
        return this.clientNumber;
    }

    //get client number
    public int getClientNumber(){
        return this.clientNumber;
    }

    //set practitioner id
    public  void setPractId(int data){
        practitionerNumber = data;
    }

    public void setVisitReason(String data) {
        // Trimming means a null argument throws NullPointerException; the setters for the other
        // text fields behave the same, while the image note setters store values untrimmed,
        // including null.
        visitReason = data.trim();
    }

    public void setVisitDetails(String data) {
        visitDetails = data.trim();
    }

    public void setCurrTreatment(String data) {
        currTreatment = data.trim();
    }

    public void setRecTreatment(String data) {
        recTreatment = data.trim();
    }

    public void setNotes(String data) {
        notes = data.trim();
    }

    public void setCareRecordType(String data) {
        careRecordType = data.trim();
    }

    //BLOB fields
    public void setImage1(byte[] value){
        // The thumbnail is rebuilt on every set, so image and thumbnail stay in step. Passing null
        // clears the image but stores a thumbnail of the default image, not null.
        image1 = value;
        thumbnail1 = createThumbnail(image1);
    }

    public void setImage2(byte[] value){
        image2 = value;
        thumbnail2 = createThumbnail(image2);
    }

    public void setImage3(byte[] value){
        image3 = value;
        thumbnail3 = createThumbnail(image3);
    }

    public void setImage4(byte[] value){
        image4 = value;
        thumbnail4 = createThumbnail(image4);
    }

    public void setImage5(byte[] value){
        image5 = value;
        thumbnail5 = createThumbnail(image5);
    }

    public void setImage6(byte[] value){
        image6 = value;
        thumbnail6 = createThumbnail(image6);
    }

    public void setImage7(byte[] value){
        image7 = value;
        thumbnail7 = createThumbnail(image7);
    }

    public void setImage8(byte[] value){
        image8 = value;
        thumbnail8 = createThumbnail(image8);
    }

    public void setImage9(byte[] value){
        image9 = value;
        thumbnail9 = createThumbnail(image9);
    }

    public void setImage10(byte[] value){
        image10 = value;
        thumbnail10 = createThumbnail(image10);
    }

    public void setImage1Notes(String value){
        // Stored untrimmed and without a null check, unlike the visit text setters above.
        image1Notes = value;
    }

    public void setImage2Notes(String value){
        image2Notes = value;
    }

    public void setImage3Notes(String value){
        image3Notes = value;
    }

    public void setImage4Notes(String value){
        image4Notes = value;
    }

    public void setImage5Notes(String value){
        image5Notes = value;
    }

    public void setImage6Notes(String value){
        image6Notes = value;
    }

    public void setImage7Notes(String value){
        image7Notes = value;
    }

    public void setImage8Notes(String value){
        image8Notes = value;
    }

    public void setImage9Notes(String value){
        image9Notes = value;
    }

    public void setImage10Notes(String value){
        image10Notes = value;
    }

    //create thumbnail;
    private byte[] createThumbnail(byte[] byteArray){
        // The default image from Settings stands in when there is no image bytes, so a thumbnail
        // is produced either way.
        Image irisImage = Settings.getDefaultImage();
        if (byteArray != null) {
            // ImageIcon decodes the bytes and waits for loading to finish, so the image has real
            // dimensions before it is scaled.
            irisImage = new ImageIcon(byteArray).getImage();
        }
        // A width of 50 with height -1 keeps the aspect ratio; for example a 400 by 200 image
        // becomes 50 by 25.
        irisImage = irisImage.getScaledInstance(50, -1, Image.SCALE_SMOOTH);
        // Wrapping the scaled image in a new ImageIcon waits for the scaling to complete, so
        // iconToByteArray sees the final width and height.
        return this.iconToByteArray(new ImageIcon(irisImage));
    }

    //method to convert a ImageIcon to a byte array which we can store in blob.
    private byte[]  iconToByteArray(ImageIcon icon){
        // Copies the icon into an opaque RGB buffer of the same size and encodes it as JPEG;
        // pixels are black wherever the source is transparent, since TYPE_INT_RGB has no alpha.
        BufferedImage bi = new BufferedImage(icon.getImage().getWidth(null),
                icon.getImage().getHeight(null), BufferedImage.TYPE_INT_RGB);
        Graphics g = bi.createGraphics();
        // paint the Icon to the BufferedImage.
        g.drawImage(icon.getImage(), 0, 0, null);
        g.dispose();
        // The stream collects the encoded bytes in memory; nothing is written to disk.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            // If encoding throws IOException, the catch is empty and the method returns whatever
            // bytes were written, possibly an empty array.
            ImageIO.write(bi, "jpeg", stream);
        } catch (IOException ex) {
        }
        return (stream.toByteArray());
    }

    //log the db data in readable form
    public void display(){
        // Logs only the scalar fields; images, image notes and thumbnails are left out.
        Log.always("careNumber="+careNumber);
        Log.always("careDate="+careDate);
        Log.always("clientNumber="+clientNumber);
        Log.always("practId="+practitionerNumber);
        Log.always("visitReason="+visitReason);
        Log.always("currTreatment="+currTreatment);
        Log.always("visitDetails="+visitDetails);
        Log.always("recTreatment="+recTreatment);
        Log.always("notes="+notes);
        Log.always("careRecordType="+careRecordType);
    }


    //get the xml data as an array of lines
    public String[] getXML(){
        // The array size must equal the number of lines written below: twelve, the opening and
        // closing Care tags plus ten fields. Adding a tag without enlarging the array throws
        // ArrayIndexOutOfBoundsException.
        String[] XMLArray = new String[12];
        // Each assignment uses i and then increments it, so the lines come out in the order
        // written, from index 0 to 11.
        int i = 0;
        XMLArray[i++] = "<Care>";
        XMLArray[i++] = "<Carenumber>"+careNumber+"</Carenumber>";
        // Text fields are escaped; numeric fields are written directly. Images, image notes and
        // thumbnails are not part of the XML.
        XMLArray[i++] = "<Caredate>"+escapeXml(careDate)+"</Caredate>";
        XMLArray[i++] = "<careRecordType>"+escapeXml(careRecordType.trim())+"</careRecordType>";
        XMLArray[i++] = "<clientnumber>"+clientNumber+"</clientnumber>";
        XMLArray[i++] = "<PractId>"+practitionerNumber+"</PractId>";
        XMLArray[i++] = "<VisitReason>"+escapeXml(visitReason)+"</VisitReason>";
        XMLArray[i++] = "<CurrTreatment>"+escapeXml(currTreatment)+"</CurrTreatment>";
        XMLArray[i++] = "<VisitDetails>"+escapeXml(visitDetails)+"</VisitDetails>";
        XMLArray[i++] = "<RecTreatment>"+escapeXml(recTreatment)+"</RecTreatment>";
        XMLArray[i++] = "<Notes>"+escapeXml(notes)+"</Notes>";
        XMLArray[i++] = "</Care>";
        return XMLArray;
    }

    //escape markup characters in text written into the xml data
    static String escapeXml(String value){
        // String.valueOf turns null into the text "null". getXMLNodeValue maps that text back to
        // "", so a null field exported here comes back empty through setXML. Quotes are not
        // escaped, which element content does not need. Example: "a<b & c" becomes "a&lt;b &amp;
        // c".
        String text = String.valueOf(value);
        // "&" must be replaced first. Otherwise the "&" inside "&lt;" would be escaped again:
        // "a<b" would become "a&amp;lt;b" instead of "a&lt;b".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * The node must be an Element, or the cast throws ClassCastException. The three numeric tags
     * must hold integers, or getXMLNodeIntValue throws.
     */
    public void setXML(Node node){
        Element careElement = (Element) node;
        // A missing or empty Carenumber tag yields "", which Integer.parseInt rejects with
        // NumberFormatException, so the record is left partly filled.
        careNumber = getXMLNodeIntValue(careElement,"Carenumber");
        practitionerNumber = getXMLNodeIntValue(careElement,"PractId");
        careDate = getXMLNodeValue(careElement, "Caredate");
        careRecordType = getXMLNodeValue(careElement, "careRecordType");
        // Applied before the notes check below, so a record with no type tag is treated as a
        // Consultation and its notes are read.
        if (careRecordType.isEmpty()) careRecordType = "Consultation"; //set default value
        clientNumber = getXMLNodeIntValue(careElement,"clientnumber");
        visitReason = getXMLNodeValue(careElement,"VisitReason");
        currTreatment = getXMLNodeValue(careElement,"CurrTreatment"); 
        visitDetails = getXMLNodeValue(careElement,"VisitDetails");
        recTreatment = getXMLNodeValue(careElement,"RecTreatment");
        //The notes field is only read from the XML for Consultation records
        if (careRecordType.equalsIgnoreCase("Consultation"))notes = getXMLNodeValue(careElement, "Notes");

    }

    /**
     * Returns the trimmed value of the first child node of the first element named tag anywhere
     * under element. It returns "" when there is no such element or child, and also when the text
     * is "null" in any letter case.
     */
    private String getXMLNodeValue(Element element,String tag){
         NodeList list = element.getElementsByTagName(tag);
        // getElementsByTagName searches all descendants, so the first match in document order wins
        // if a tag name repeats.
        if (list != null) {
            // item(0) on an empty list gives null, which the next check turns into an empty
            // result.
            Element subElement = (Element) list.item(0);
            if (subElement != null) {
                NodeList subList = subElement.getChildNodes();
                if (subList != null) {
                    if (subList.item(0) != null) {
                        // Matches the "null" text that escapeXml writes for a null field, so the
                        // record gets an empty string rather than the word.
                        if (subList.item(0).getNodeValue().trim().equalsIgnoreCase("null")){
                            return "";
                        }
                        return subList.item(0).getNodeValue().trim();
                    }
                } else return "";
            }else return "";
        }else{
            return "";
        }
        // Reached when the element exists but has no child node, such as an empty tag like
        // <Notes/>.
        return "";
    }

    private Integer getXMLNodeIntValue(Element element,String tag){
        // No fallback for an empty value: "" or any non-numeric text throws NumberFormatException
        // to the caller of setXML.
        return Integer.parseInt(getXMLNodeValue(element,tag));
    }

    /**
     * Static check that any row has the given number. It returns false both when no row matches
     * and when the query fails, so a database error looks like a missing record.
     */
    public static boolean exists(int careNumber){
        ResultSet rs = null;
        Statement stmt = null;
        try{
            stmt = DBConnection.getConnection().createStatement();
            rs = stmt.executeQuery
                    ("select careNumber from PatientCare where careNumber = " +careNumber);
            // Only the presence of a row matters; the selected column value is not read.
            if (rs.next()){
                rs.close();
                stmt.close();
                return true;
            }else{
                rs.close();
                stmt.close();
                return false;
            }
        }catch (SQLException e){
            Log.error("CareRecord-exists..SQL Exception ="+e);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Used by insert to pick the next number and by delete to find the row that must be kept. It
     * returns 0 when the query fails.
     */
    public static int maxCareNumber(){
        //highest care number currently in the table
        int maxNumber = 0;
        ResultSet maxRs;
        Statement maxStmt;
        try{
            maxStmt = DBConnection.getConnection().createStatement();
            maxRs = maxStmt.executeQuery
                    ("SELECT MAX (careNumber) AS MaxNumber FROM PatientCare");
            // An aggregate always returns one row; on an empty table MAX gives SQL NULL, which
            // getInt reads as 0, so the first insert gets number 1.
            if (maxRs.next()){
                maxNumber = maxRs.getInt("MaxNumber");
            }
            maxRs.close();
            maxStmt.close();
        }catch(SQLException e){
            Log.error("CareRecord.maxCareNumber - Exception on PatientCare table ="+e);
            e.printStackTrace();
        }
        return maxNumber;
    }

    /**
     * Declared final, so a subclass cannot replace the method the constructor calls. It reads the
     * row matching careNumber into every field. If no row matches, nothing changes.
     */
    public final void fetch() {
        ResultSet rs = null;
        Statement stmt = null;
        try {
            stmt = DBConnection.getConnection().createStatement();
            rs = stmt.executeQuery
           ("SELECT "
                    +"careNumber,"
                    +"careDate,"
                    +"patientNumber,"
                    +"practId,"
                    +"visit_Reason,"
                    +"currTreatment,"
                    +"visit_Details,"
                    +"recTreatment,"
                    +"notes,"
                    +"care_Record_Type,"
                    +"image1,"
                    +"image2,"
                    +"image3,"
                    +"image4,"
                    +"image5,"
                    +"image6,"
                    +"image7,"
                    +"image8,"
                    +"image9,"
                    +"image10,"
                    +"image1Notes,"
                    +"image2Notes,"
                    +"image3Notes,"
                    +"image4Notes,"
                    +"image5Notes,"
                    +"image6Notes,"
                    +"image7Notes,"
                    +"image8Notes,"
                    +"image9Notes,"
                    +"image10Notes,"
                    +"thumbnail1,"
                    +"thumbnail2,"
                    +"thumbnail3,"
                    +"thumbnail4,"
                    +"thumbnail5,"
                    +"thumbnail6,"
                    +"thumbnail7,"
                    +"thumbnail8,"
                    +"thumbnail9,"
                    +"thumbnail10"
                    +" FROM PatientCare "
                    +" WHERE careNumber = " + careNumber);
            // At most one row is read; any further rows with the same number are ignored.
            if (rs.next()) {
                careNumber = rs.getInt("careNumber");
                // getString on a NULL column gives null, so text fields read here can be null even
                // though init uses "".
                careDate = rs.getString("careDate");
                clientNumber = rs.getInt("patientNumber");
                practitionerNumber = rs.getInt("practId");
                visitReason = rs.getString("visit_Reason");
                currTreatment = rs.getString("currTreatment");
                visitDetails = rs.getString("visit_Details");
                recTreatment = rs.getString("recTreatment");
                notes = rs.getString("notes");
                // Read as stored, including any CHAR padding; getCareRecordType and getXML trim
                // it, but this field is not trimmed.
                careRecordType = rs.getString("care_Record_Type");
                image1 = rs.getBytes("image1");
                image2 = rs.getBytes("image2");
                image3 = rs.getBytes("image3");
                image4 = rs.getBytes("image4");
                image5 = rs.getBytes("image5");
                image6 = rs.getBytes("image6");
                image7 = rs.getBytes("image7");
                image8 = rs.getBytes("image8");
                image9 = rs.getBytes("image9");
                image10 = rs.getBytes("image10");
                image1Notes = rs.getString("image1Notes");
                image2Notes = rs.getString("image2Notes");
                image3Notes = rs.getString("image3Notes");
                image4Notes = rs.getString("image4Notes");
                image5Notes = rs.getString("image5Notes");
                image6Notes = rs.getString("image6Notes");
                image7Notes = rs.getString("image7Notes");
                image8Notes = rs.getString("image8Notes");
                image9Notes = rs.getString("image9Notes");
                image10Notes = rs.getString("image10Notes");
                thumbnail1 = rs.getBytes("thumbnail1");
                // Builds a missing thumbnail in memory from the stored image. It is written to the
                // table only when the record is saved.
                if (thumbnail1 == null && image1 != null) thumbnail1 = createThumbnail(image1);
                thumbnail2 = rs.getBytes("thumbnail2");
                if (thumbnail2 == null && image2 != null) thumbnail2 = createThumbnail(image2);
                thumbnail3 = rs.getBytes("thumbnail3");
                if (thumbnail3 == null && image3 != null) thumbnail3 = createThumbnail(image3);
                thumbnail4 = rs.getBytes("thumbnail4");
                if (thumbnail4 == null && image4 != null) thumbnail4 = createThumbnail(image4);
                thumbnail5 = rs.getBytes("thumbnail5");
                if (thumbnail5 == null && image5 != null) thumbnail5 = createThumbnail(image5);
                thumbnail6 = rs.getBytes("thumbnail6");
                if (thumbnail6 == null && image6 != null) thumbnail6 = createThumbnail(image6);
                thumbnail7 = rs.getBytes("thumbnail7");
                if (thumbnail7 == null && image7 != null) thumbnail7 = createThumbnail(image7);
                thumbnail8 = rs.getBytes("thumbnail8");
                if (thumbnail8 == null && image8 != null) thumbnail8 = createThumbnail(image8);
                thumbnail9 = rs.getBytes("thumbnail9");
                if (thumbnail9 == null && image9 != null) thumbnail9 = createThumbnail(image9);
                thumbnail10 = rs.getBytes("thumbnail10");
                if (thumbnail10 == null && image10 != null) thumbnail10 = createThumbnail(image10);
            }//end if
            // Reached only when no exception was thrown; the result set and statement stay open if
            // the query fails.
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            e.printStackTrace();
            Log.error ("CareRecord.fetch - Exception selecting from PatientCare table ="+e);
        }//end catch
    }//end fetch

    //method to decide whether we should insert or update this
    public void save(){
        // Zero means never stored. Any other number, including one given to the constructor that
        // matched no row, takes the update path.
        if (this.careNumber==0){
            insert();  // this is a new record
        }else {
            update(); // this is an existing record
        }
    } //end save

    //method to take this user data and insert it into the db
    public  int insert() {
        // Stays zero unless a number is assigned here; the catch block uses this to decide whether
        // to undo the assignment.
        int newCareNumber = 0;
        try {
            // A record given a non-zero number beforehand keeps it, so callers can insert under a
            // chosen number.
            if (this.careNumber == 0){
                //get the maximum number from the existing data table
                newCareNumber = maxCareNumber();
                //add one to give us the new care number
                newCareNumber++;
                // Example: with a highest existing number of 41, the record becomes 42 before the
                // row is written.
                careNumber = newCareNumber;
            }

            // The 40 placeholders are in four groups of ten: the scalar fields, the images, the
            // image notes and the thumbnails. The setter calls below must follow exactly this
            // column order.
            PreparedStatement ps = DBConnection.getConnection().prepareStatement
           ("INSERT INTO PatientCare (" 
                    +"careNumber,"
                    +"careDate,"
                    +"patientNumber,"
                    +"practId,"
                    +"visit_Reason,"
                    +"currTreatment,"
                    +"visit_Details,"
                    +"recTreatment,"
                    +"notes,"
                    +"care_Record_Type,"
                    +"image1,"
                    +"image2,"
                    +"image3,"
                    +"image4,"
                    +"image5,"
                    +"image6,"
                    +"image7,"
                    +"image8,"
                    +"image9,"
                    +"image10,"
                    +"image1Notes,"
                    +"image2Notes,"
                    +"image3Notes,"
                    +"image4Notes,"
                    +"image5Notes,"
                    +"image6Notes,"
                    +"image7Notes,"
                    +"image8Notes,"
                    +"image9Notes,"
                    +"image10Notes,"
                    +"thumbnail1,"
                    +"thumbnail2,"
                    +"thumbnail3,"
                    +"thumbnail4,"
                    +"thumbnail5,"
                    +"thumbnail6,"
                    +"thumbnail7,"
                    +"thumbnail8,"
                    +"thumbnail9,"
                    +"thumbnail10"
                    +")VALUES (?,?,?,?,?,?,?,?,?,?,"
                    +              "?,?,?,?,?,?,?,?,?,?,"
                    +              "?,?,?,?,?,?,?,?,?,?,"
                    +              "?,?,?,?,?,?,?,?,?,?)");
              // JDBC parameter indexes start at 1, and each call advances i, so the next call
              // fills the next placeholder.
              int i = 1;
              ps.setInt(i++,this.careNumber);
              ps.setString(i++, this.careDate);
              ps.setInt(i++, this.clientNumber);
              ps.setInt(i++, this.practitionerNumber);
              ps.setString(i++, this.visitReason);
              ps.setString(i++, this.currTreatment);
              ps.setString(i++, this.visitDetails);
              ps.setString(i++, this.recTreatment);
              ps.setString(i++, this.notes);
              ps.setString(i++, this.careRecordType);
              ps.setBytes(i++,this.image1);
              ps.setBytes(i++,this.image2);
              ps.setBytes(i++,this.image3);
              ps.setBytes(i++,this.image4);
              ps.setBytes(i++,this.image5);
              ps.setBytes(i++,this.image6);
              ps.setBytes(i++,this.image7);
              ps.setBytes(i++,this.image8);
              ps.setBytes(i++,this.image9);
              ps.setBytes(i++,this.image10);
              ps.setString(i++, this.image1Notes);
              ps.setString(i++, this.image2Notes);
              ps.setString(i++, this.image3Notes);
              ps.setString(i++, this.image4Notes);
              ps.setString(i++, this.image5Notes);
              ps.setString(i++, this.image6Notes);
              ps.setString(i++, this.image7Notes);
              ps.setString(i++, this.image8Notes);
              ps.setString(i++, this.image9Notes);
              ps.setString(i++, this.image10Notes);
              ps.setBytes(i++,this.thumbnail1);
              ps.setBytes(i++,this.thumbnail2);
              ps.setBytes(i++,this.thumbnail3);
              ps.setBytes(i++,this.thumbnail4);
              ps.setBytes(i++,this.thumbnail5);
              ps.setBytes(i++,this.thumbnail6);
              ps.setBytes(i++,this.thumbnail7);
              ps.setBytes(i++,this.thumbnail8);
              ps.setBytes(i++,this.thumbnail9);
              ps.setBytes(i++,this.thumbnail10);
              // Null image or thumbnail arrays are passed to setBytes as they are, so empty slots
              // are stored as NULL in the BLOB columns.
              ps.executeUpdate();
              ps.close();
        } catch (SQLException e) {
            e.printStackTrace();
            Log.debug("CareRecord.insert - Exception inserting into PatientCare table ="+e);
            // Undoes only a number assigned in this call, so a failed insert leaves the record
            // new, and a later save tries insert again.
            if (newCareNumber != 0) careNumber = 0;
            // Returns -1 on failure instead of a care number. The failure is logged at debug
            // level, not error level as elsewhere in this class.
            return -1;
        }
        // On success, returns the number the row was stored under, whether it was assigned here or
        // set beforehand.
        return this.careNumber;
    }
    //method to take this user data and update an existing data in the db
   public  void update() {
        try {
            // Rewrites every column except careNumber for the row matching this record's number.
            // If no row has that number, no row changes and no error is raised.
            PreparedStatement ps = DBConnection.getConnection().prepareStatement("Update PatientCare SET "
                    +"careDate=(?),"
                    +"patientNumber=(?),"
                    +"practId=(?),"
                    +"visit_Reason=(?),"
                    +"currTreatment=(?),"
                    +"visit_Details=(?),"
                    +"recTreatment=(?),"
                    +"notes=(?),"
                    +"care_Record_Type=(?),"
                    +"image1=(?),"
                    +"image2=(?),"
                    +"image3=(?),"
                    +"image4=(?),"
                    +"image5=(?),"
                    +"image6=(?),"
                    +"image7=(?),"
                    +"image8=(?),"
                    +"image9=(?),"
                    +"image10=(?),"
                    +"image1Notes=(?),"
                    +"image2Notes=(?),"
                    +"image3Notes=(?),"
                    +"image4Notes=(?),"
                    +"image5Notes=(?),"
                    +"image6Notes=(?),"
                    +"image7Notes=(?),"
                    +"image8Notes=(?),"
                    +"image9Notes=(?),"
                    +"image10Notes=(?),"
                    +"thumbnail1=(?),"
                    +"thumbnail2=(?),"
                    +"thumbnail3=(?),"
                    +"thumbnail4=(?),"
                    +"thumbnail5=(?),"
                    +"thumbnail6=(?),"
                    +"thumbnail7=(?),"
                    +"thumbnail8=(?),"
                    +"thumbnail9=(?),"
                    +"thumbnail10=(?)"
                    +" WHERE careNumber="
                    + careNumber);
            // Parameter 1 is careDate here, not careNumber as in insert, because the number
            // appears only in the WHERE clause.
            int i = 1;
            ps.setString(i++, this.careDate);
            ps.setInt(i++, this.clientNumber);
            ps.setInt(i++, this.practitionerNumber);
            ps.setString(i++, this.visitReason);
            ps.setString(i++, this.currTreatment);
            ps.setString(i++, this.visitDetails);
            ps.setString(i++, this.recTreatment);
            ps.setString(i++, this.notes);
            ps.setString(i++, this.careRecordType);
            ps.setBytes(i++,this.image1);
            ps.setBytes(i++,this.image2);
            ps.setBytes(i++,this.image3);
            ps.setBytes(i++,this.image4);
            ps.setBytes(i++,this.image5);
            ps.setBytes(i++,this.image6);
            ps.setBytes(i++,this.image7);
            ps.setBytes(i++,this.image8);
            ps.setBytes(i++,this.image9);
            ps.setBytes(i++,this.image10);
            ps.setString(i++, this.image1Notes);
            ps.setString(i++, this.image2Notes);
            ps.setString(i++, this.image3Notes);
            ps.setString(i++, this.image4Notes);
            ps.setString(i++, this.image5Notes);
            ps.setString(i++, this.image6Notes);
            ps.setString(i++, this.image7Notes);
            ps.setString(i++, this.image8Notes);
            ps.setString(i++, this.image9Notes);
            ps.setString(i++, this.image10Notes);
            ps.setBytes(i++,this.thumbnail1);
            ps.setBytes(i++,this.thumbnail2);
            ps.setBytes(i++,this.thumbnail3);
            ps.setBytes(i++,this.thumbnail4);
            ps.setBytes(i++,this.thumbnail5);
            ps.setBytes(i++,this.thumbnail6);
            ps.setBytes(i++,this.thumbnail7);
            ps.setBytes(i++,this.thumbnail8);
            ps.setBytes(i++,this.thumbnail9);
            ps.setBytes(i++,this.thumbnail10);
            // All ten image, notes and thumbnail slots are written each time, so a slot left null
            // in memory clears the stored value.
            ps.executeUpdate();
            ps.close();
        }catch(SQLException e){
            e.printStackTrace();
            Log.error ("CareRecord.update - Exception updating PatientCare table ="+e);
        }
    }//end update

  //method to delete this user data from the db
   /**
    * The record holding the maximum care number is not deleted; its patient
    * number is set to zero instead. Any other record is deleted, and the
    * care's associated drawings are deleted in either case.
   */
   public  void delete() {
       // The highest number is kept as a row so that maxCareNumber still returns it. Otherwise
       // insert would reuse the number of the deleted record; for example, after blanking number
       // 42 the next insert still gets 43.
       if (careNumber == this.maxCareNumber()){ //don't delete the max care number...blank it out
          try{
            // This is a separate statement from the DELETE below; a failure here is logged and the
            // method goes on.
            PreparedStatement ps = DBConnection.getConnection().prepareStatement(
                    "UPDATE PatientCare set PatientNumber=0"
                            +"WHERE careNumber=" +careNumber);
           ps.executeUpdate();
           ps.close();
         }catch(SQLException e){
             e.printStackTrace();
             Log.error ("CareRecord.delete - Exception updating PatientCare table ="+e);
         }
       }
       //delete the care data unless it is the max care number
    try{
        // The second condition makes this statement delete nothing for the highest-numbered row,
        // which the branch above handles instead. maxCareNumber is queried again at this point.
        PreparedStatement ps = DBConnection.getConnection().prepareStatement
                ("DELETE FROM PatientCare WHERE careNumber="+careNumber+" AND careNumber <> "+ maxCareNumber());
        ps.executeUpdate();
        ps.close();
    }catch(SQLException e){
        e.printStackTrace();
        Log.error ("CareRecord.delete - Exception deleting from PatientCare table ="+e);
    }
       //delete the care's associated drawings regardless
    try{
        // Runs whatever happened above, removing every AnatomicalDrawings row whose
        // baseRecordNumber equals this care number.
        PreparedStatement ps = DBConnection.getConnection().prepareStatement
                ("DELETE FROM AnatomicalDrawings WHERE baseRecordNumber="+careNumber);
        ps.executeUpdate();
        ps.close();
    }catch(SQLException e){
        e.printStackTrace();
        Log.error ("CareRecord.delete - Exception deleting from AnatomicalDrawings table ="+e);
    }
  }//END of DELETE

   /**
    * Reports true without touching the database when Settings says locks are not required.
    * Otherwise the lock lasts until releaseRowLock commits, so every successful call must be
    * paired with releaseRowLock.
    */
   public boolean obtainRowLock(){
        PreparedStatement ps;
        boolean rowLocked = false;
        ResultSet rs;
        // On a single-user setup, no transaction is opened and auto-commit is left unchanged.
        if (Settings.getLocksRqd()){    //if we are on a multi user system...
            try {
                ps = DBConnection.getConnection().prepareStatement(
                        "SELECT careNumber from PatientCare  WHERE careNumber = ?"+
                        "FOR UPDATE"); // INSIST on Locking the Row
                // Auto-commit must be off before the SELECT runs, or the lock taken by FOR UPDATE
                // would end as soon as the statement completed.
                DBConnection.getConnection().setAutoCommit(false); //change "auto commit" to off
                ps.setInt(1, careNumber);
                rs = ps.executeQuery();
                // The result of next is not checked, so a number with no row still reports the
                // lock as obtained.
                rs.next();// execute the query
                rs.close();
                ps.close();
                rowLocked = true;

            } catch (SQLException e) {
                // Returns false. If the failure came after auto-commit was turned off, it stays
                // off until releaseRowLock runs.
                Log.error("careData.obtainRowLock-SQLException ="+e);
            }
        }else{
            // No lock is needed on a single-user setup, so the caller may go ahead.
            rowLocked = true;
        }
        Log.debug("careData.obtainRowLock-locked ="+rowLocked);
        return rowLocked;
   }//end obtain Lock

   //method will release the data.
   public boolean releaseRowLock(){
       // The value finally returned is the connection's auto-commit state, so true means the
       // connection is back in normal auto-commit mode.
       boolean rowLockReleased = false;
       try {
           // Committing ends the transaction opened by obtainRowLock and frees the row lock. It is
           // called even when no lock was taken, for example on single-user setups.
           DBConnection.getConnection().commit();
           // This reads the state before it is reset below, and the value is replaced by the
           // second check anyway.
           rowLockReleased = DBConnection.getConnection().getAutoCommit();
           DBConnection.getConnection().setAutoCommit(true);
       }catch(SQLException sqle){
           Log.error("CareRecord.releaseRowLock - release Lock unsuccessfull..rowLockReleased ="+rowLockReleased+"\n\nsqlException ="+sqle);
       }
       try {
           // Read separately, so that if the commit or reset above failed, the result shows
           // whether auto-commit is actually on.
           rowLockReleased = DBConnection.getConnection().getAutoCommit();
       }catch(SQLException sqle){
           Log.error("CareRecord.releaseRowLock - check autoCommit unsuccessful..rowLockReleased ="+rowLockReleased+"\n\nsqlException ="+sqle);
       }
       return rowLockReleased;
   }
}
