package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.DateFunctions;
import com.welmemex.utilities.Log;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Prescription {
	
	
	
	private int prescriptionNumber;
	private String notes;
	private char dispensed;			//Y/N/P
	private int clientNumber;
	private String prescribedBy;
	private String datePrescribed;
	private String prescribedByPractice;
	/**
	 * Null until items are fetched or added. fetchPrescriptionItems never returns null.
	 */
	private List<PrescriptionItem> prescriptionItems;
	/**
	 * Shared across all instances. True once the table is found or created.
	 */
	private static Boolean existsDB = false;
	
	
	
	
	public Prescription(){
		init();
	}
	
	public Prescription(int ID){
			init();
			prescriptionNumber = ID;
			fetch();
	}
	

	
	private void init(){
		
		prescriptionNumber = 0;
		notes	= "";
		dispensed = 'N';
		clientNumber = 0;
		prescribedBy = "";
		// A new prescription defaults to the practice name from Settings.
		prescribedByPractice = Settings.getPracticeName();
		// Stays null for a new prescription until addPrescriptionItem creates the list.
		prescriptionItems = null;
		datePrescribed = DateFunctions.getTodaysDate(5);
		// Building any Prescription may issue CREATE TABLE if the table is not found.
		if (!existsDB()){
			createDB();
		}
		
	}
	
	private boolean existsDB(){

		boolean result = false;
		// The static flag is shared by all instances, so the table check runs only until it first
		// succeeds.
		if (existsDB) return true;
		
		
		Connection con = DBConnection.getConnection();
		
		try {
			DatabaseMetaData dbm = con.getMetaData();
			// Looks up the upper-case schema and table names, matching how unquoted identifiers
			// are stored.
			ResultSet rs = dbm.getTables(null, "THERAPISTPRO", "PRESCRIPTIONS", null);
		    if (rs.next()) {
		      existsDB = true;
		      result = true;
		    }else{
			      existsDB = false;
			      result = false;
			}
			 rs.close();
			}
			catch ( SQLException sqlE ){
				Log.error("Prescription.existsDB - sql exception "+sqlE);
				sqlE.printStackTrace();
			}
		
		return result;
		
	}

	public static void dropDB(){

		try{
			PreparedStatement ps = DBConnection.getConnection().prepareStatement("DROP TABLE PRESCRIPTIONS");
			ps.executeUpdate();
			// Clears the cache so the next new Prescription recreates the table.
			existsDB = false;
			}
		catch ( SQLException sqlE ){
			Log.error("Prescription.dropDB - sql exception "+sqlE);
		}
	
	}


	
	
	public void createDB(){
		
		try{
		// create table
		PreparedStatement ps = DBConnection.getConnection().prepareStatement(
				
				"CREATE TABLE PRESCRIPTIONS"
				+"(ItemNumber INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY" 
				+",Notes VARCHAR(4000) NOT NULL DEFAULT ''" 
				+",Dispensed CHAR(1) NOT NULL DEFAULT ''" 
				+",ClientNumber INTEGER NOT NULL DEFAULT 0" 
				+",PrescribedBy VARCHAR(1000) NOT NULL DEFAULT ''" 
				+",DatePrescribed DATE NOT NULL DEFAULT ''"
				+",PrescribedByPractice VARCHAR(1000) NOT NULL DEFAULT '')");
				
		
		ps.executeUpdate();
		// create index
		ps = DBConnection.getConnection().prepareStatement("CREATE INDEX PRESCRIPTIONSIndex01 ON PRESCRIPTIONS(ItemNumber ASC)");
		ps.executeUpdate();
		// Set only after both the table and the index statements succeed.
		existsDB = true;
		
		}catch ( Exception e ){
			Log.error("Prescription.createDB - sql exception "+e);
			e.printStackTrace();
		}
			
	}
	

	/************************************************* 
	*        Mutators
	***************************************************/
	
	
	
	private void setPrescriptionNumber(int value){
		prescriptionNumber = value;
	}


	public void setNotes(String value){
		// value must not be null. Leading and trailing spaces are dropped.
		notes = value.trim();
	}
	
	

	
	public void  setDispensed(char value){
		dispensed = value;
	}

	public void  setPrescriptionItems(List<PrescriptionItem> value){
		prescriptionItems = value;
	}

	public void setClientNumber(int value){
		clientNumber = value;
	}
	
	
	public void setDatePrescribed(String value){
		if (value.trim().equalsIgnoreCase("")) {
			// A blank date is replaced by today's date, in the same format code init uses.
			this.datePrescribed = DateFunctions.getTodaysDate(5);
		}else{
			this.datePrescribed = value.trim();
		}
	}
	

	public void setPrescribedBy(String value){
		prescribedBy= value.trim();
	}
	
	
	public void setPrescribedByPractice(String value){
		prescribedByPractice = value.trim();
	}
	
	
	/************************************************* 
	*        Accessors
	************************************************ */
	
	
	public Integer getPrescriptionNumber(){
		return prescriptionNumber;
	}
	
	
	public String getPrescriptionNumberFormatted(){
		// Pads to eight digits, e.g. 42 gives "00000042". Numbers longer than eight digits keep
		// only their last eight.
		String number = "00000000"+prescriptionNumber;
		return number.substring(number.length()-8);
	}
	
	
	public String getNotes(){
		return notes;
	}

	public String getPrescribedBy(){
		return prescribedBy;
	}

	public String getDatePrescribed(){
		return datePrescribed;
		
	}

	public String getDatePrescribedFormatted(){
		return DateFunctions.convertDate(datePrescribed, 5, 9);
	}
	
	public String getPrescribedByPractice(){
		return prescribedByPractice.trim();
	}
	
	public Character getDispensed(){
		return dispensed;
	}

	
	public int  getClientNumber(){
		return clientNumber;
	}
	

	public List<PrescriptionItem>   getPrescriptionItems(){
		return prescriptionItems;
	}	
	
	
	
	/********************************************************************
	 * fetch()
	 * 
	 * reads the prescription with prescriptionNumber from the table,
	 * together with its items
	 * 
	 * leaves the instance unchanged if the prescription is not found
	 * 
	 */
	
	public final void fetch(){
				
		Log.debug("Prescription.fetch number="+prescriptionNumber);
		
		// 0 means the prescription has not been stored. There is nothing to read.
		if (prescriptionNumber == 0){
			return;
		}
		
		try{
			PreparedStatement ps = DBConnection.getConnection().prepareStatement(
					"SELECT ItemNumber, Notes, Dispensed, ClientNumber, PrescribedBy, DatePrescribed,PrescribedByPractice"
		    		+" FROM Prescriptions "
		    		+ " WHERE ItemNumber = ?");
			
			
			ps.setInt(1, prescriptionNumber);
			 
			ResultSet rs = ps.executeQuery();
			if (rs.next()){
				
				setPrescriptionNumber(rs.getInt("ItemNumber"));
				// An empty Dispensed value makes charAt throw. The catch below logs it, and fields
				// set before that point keep their new values.
				setDispensed(rs.getString("Dispensed").charAt(0));
				setNotes(rs.getString("Notes"));
	    		setClientNumber(rs.getInt("ClientNumber"));
	    		setDatePrescribed(rs.getString("DatePrescribed"));
	    		setPrescribedBy(rs.getString("PrescribedBy"));
	    		setPrescribedByPractice(rs.getString("PrescribedByPractice"));
	    		
	    		// Items are loaded only when the header row exists.
	    		prescriptionItems = fetchPrescriptionItems();
			}
			rs.close();
			ps.close();
			
		}catch ( Exception e ){
			Log.error("Prescription.fetch - exception reading prescription ="+e);
			e.printStackTrace();
		}
				
	}
	 

	/********************************************************************
	 * updatePrescriptionItem
	 * 
	 * updates an item in the item list
	 * 
	 * 
	 */
	
    public void updatePrescriptionItem(PrescriptionItem prescriptionItem){
    	    	
    	Log.debug("Prescription-updatePrescriptionItem.");

    	//check if item is new or has zero itemnumber
    	if (prescriptionItem.getItemNumber() == 0){
    		addPrescriptionItem(prescriptionItem);
    		return;
    	}
    	
		// Assumes prescriptionItems is not null. An item with a non-zero number is expected to
		// come from a list that was already fetched or added to.
		Iterator<PrescriptionItem> iterator = prescriptionItems.iterator();
		boolean prescriptionItemFound = false;
		while (iterator.hasNext() && !prescriptionItemFound){
			PrescriptionItem ii = iterator.next();
			if (ii.getItemNumber() == prescriptionItem.getItemNumber()){
				// The loop ends right after the direct add, so the iterator is never advanced on
				// the changed list. Calling next() again would throw
				// ConcurrentModificationException. The replaced item moves to the end of the list.
				iterator.remove();
				prescriptionItems.add(prescriptionItem);
				prescriptionItemFound = true;
			}
		}
		
		
    }        
	
	
	/********************************************************************
	 * insert
	 * 
	 * writes the prescription to the DB
	 * 
	 * returns 0 for success, 1 or the item's return code for failure
	 * 
	 * the header is inserted first, then the items. If the insert of the
	 * header or of any item fails, the header and all items are deleted.
	 * 
	 */
	
	public int insert(){
		
		Log.debug("Prescription.insert");
				
		int rc = 0;
		
		try{           
				
            PreparedStatement  ps  =   DBConnection.getConnection().prepareStatement(
				"INSERT INTO Prescriptions "
				+ " (Notes, ClientNumber, PrescribedBy, "
				+ "DatePrescribed, PrescribedByPractice, Dispensed) "
				+ "VALUES "
				+ "((?), ?, (?), (?), (?), (?) )", Statement.RETURN_GENERATED_KEYS); 
			
				int i = 1;
			    ps.setString(i++,this.notes);
				ps.setInt(i++,this.clientNumber);
				ps.setString(i++,this.prescribedBy);
				ps.setString(i++,this.datePrescribed);
				ps.setString(i++,this.prescribedByPractice);
				ps.setString(i++,String.valueOf(this.dispensed));
			
			    ps.executeUpdate();
			    
				ResultSet generatedKeys = ps.getGeneratedKeys();
			    
				if (generatedKeys.next()){
					// The identity column assigns the new number, which is read back from the
					// generated keys of this insert.
					setPrescriptionNumber(generatedKeys.getInt(1));
				}                 
				generatedKeys.close();
				ps.close();
		}
		catch ( Exception e ) {
			rc = 1;
			Log.debug("Prescription-insertPrescription..database error inserting prescription "
					+"\nitemNumber ="+prescriptionNumber
					+"\nNotes ="+notes
					+"\nDispensed ="+dispensed
					+"\nPrescribedBy ="+prescribedBy
					+"\nDatePrescribed ="+datePrescribed
					+"\nPrescribedByPractice ="+prescribedByPractice
					+"\nClientNumber ="+clientNumber
					+"\nexception ="+e);
					e.printStackTrace();

			}                    
			  
		// insert prescription items
		if ((rc == 0)&&(prescriptionItems != null)){
			Iterator<PrescriptionItem> iterator = prescriptionItems.iterator();
			// Stops at the first failing item, whose return code becomes this method's result.
			while (iterator.hasNext() && (rc == 0)){
				PrescriptionItem pi = iterator.next();
				// Each item is linked to the header's new number before it is written.
				pi.setPrescriptionNumber(this.getPrescriptionNumber());
				rc = pi.insert();
			}
		}
		
		// if any items fail to insert then remove the header and all items
		if (rc != 0) {
			// If the header insert failed, prescriptionNumber is still 0 for a new prescription,
			// so delete() returns 2 without touching the table. rc still holds the original
			// failure code.
			delete();
		}
		
		return rc;
		
	}
	
	
	/********************************************************************
	 * update
	 * 
	 * updates the prescription row from the instance variables and
	 * rewrites all of its items
	 * 
	 * returns 0 for success
	 * 
	 * returns non-zero for failure
	 * 
	 */
	
	public int update(){
		
		Log.debug("Prescription.update- number ="+prescriptionNumber);
		
		// An unsaved prescription, number 0, is inserted instead.
		if (prescriptionNumber == 0) {
			return insert();
		}
		
		// Starts as failure, so an exception before the UPDATE completes skips the item rewrite.
		int rc = 1;
		
		try {                        

    		PreparedStatement ps = DBConnection.getConnection().prepareStatement(
   				"UPDATE Prescriptions "
   				+ " SET "
   				+ " Notes = (?)"
   				+ ", ClientNumber = ?"
   				+ ", PrescribedBy = (?)"  
   				+ ", DatePrescribed = (?)" 
   				+ ", PrescribedByPractice = (?)" 
   				+ ", Dispensed = (?)"
   				+ " WHERE ItemNumber = ?"); 
   			
    		int i = 1;
    		ps.setString(i++,this.notes);
			ps.setInt(i++,this.clientNumber);
			ps.setString(i++,this.prescribedBy);
			ps.setString(i++,this.datePrescribed);
			ps.setString(i++,this.prescribedByPractice);
			ps.setString(i++,String.valueOf(this.dispensed));
			ps.setInt(i++,this.prescriptionNumber);
   			ps.executeUpdate();
   		
			rc=0;
   			   			
		}   
		catch ( Exception e )
		{
			Log.debug("Prescription-update..database error occurred updating Prescription"
				+"\nitemNumber ="+prescriptionNumber
				+"\nNotes ="+notes
				+"\nPrescribedBy ="+prescribedBy
				+"\nDatePrescribed ="+datePrescribed
				+"\nPrescribedByPractice ="+prescribedByPractice
				+"\nDispensed ="+dispensed
				+"\nClientNumber ="+clientNumber
				+"\nexception ="+e);
			e.printStackTrace();
					
		}                    
		

		// Update prescription items, 
		if (rc == 0){
			// 1st we delete all items for the prescription
			rc = PrescriptionItem.deleteAll(prescriptionNumber);
		}
		
		if ((rc == 0)&&(prescriptionItems != null)){
			
			// then we insert each item in the list
			
			Iterator<PrescriptionItem> iterator = prescriptionItems.iterator();
			// Stops at the first item that fails. Later items are not inserted.
			while (iterator.hasNext() && (rc == 0)){
				PrescriptionItem pi = iterator.next();
				pi.setPrescriptionNumber(this.prescriptionNumber);
				rc = pi.insert();
			}
		}
		
		if (rc != 0) {
			try {
				Log.debug("Prescription-update..update failed, rolling back");
				// The rollback undoes work only while auto-commit is off, as obtainRowLock leaves
				// the shared connection.
				DBConnection.getConnection().rollback();       
			}catch(Exception e){
				Log.debug("Prescription-update..rollback unsuccessful..exception ="+e);
				e.printStackTrace();
			}
		}
			
		return rc;
		}   
	
	/********************************************************************
	 * delete
	 * 
	 * deletes the Prescription items and the prescription from the table 
	 * 
	 * returns 0 for success
	 * 
	 * returns 2 if there is no prescription number, non-zero for other failures
	 * 
	 */
	
	public int  delete(){

		Log.debug("Prescription.delete- number ="+prescriptionNumber);
		
		int rc = 0;
		
	    if (prescriptionNumber == 0) {
	    	// 2 separates "no prescription number" from a database error, which gives 1.
	    	rc = 2;
	    	return rc;
	    }
	    
	    // delete prescription items
	    rc = PrescriptionItem.deleteAll(prescriptionNumber);
	    // Items go first. If that fails, the header row is kept and the items' code is returned.
	    if (rc != 0){
	    	return rc;
	    }
	    
	    // delete prescription header
		
		try{   
		    
		       PreparedStatement ps = DBConnection.getConnection().prepareStatement(
		                "DELETE from Prescriptions WHERE ItemNumber = ?");
		       ps.setInt(1, prescriptionNumber);
		       // Zero rows deleted still counts as success.
		       int deleteCount = ps.executeUpdate();
		       Log.debug("Prescription.delete - prescription rows deleted ="+deleteCount);

		        rc =0;
					                                
	                      
		} catch (Exception e){
			
			rc = 1;
			Log.debug("Prescription.delete - error deleting PrescriptionNumber "+prescriptionNumber
						+"\nexception ="+e);
			e.printStackTrace();
		}          
		      
		
		return rc;
		 
	}
	    
	    
	    
	/********************************************************************
	 * deletePrescriptionItem
	 * 
	 * deletes the item from the list in memory
	 * 
	 * 
	 */
	
    public void deletePrescriptionItem(PrescriptionItem prescriptionItem){
    	    	
    	Log.debug("Prescription-deletePrescriptionItem");

    	
    	//nothing to delete if there is no item list
    	if (prescriptionItems == null) return;
    	
		Iterator<PrescriptionItem> iterator = prescriptionItems.iterator();
		boolean prescriptionItemFound = false;
		while (iterator.hasNext() && !prescriptionItemFound){
			PrescriptionItem ii = iterator.next();
			// Items are matched by item number. Unsaved items all have number 0, so passing one
			// removes the first unsaved item in the list.
			if (ii.getItemNumber() == prescriptionItem.getItemNumber()){
				iterator.remove();
				prescriptionItemFound = true;
			}
		}
		
		
	}
 	

	/**
	 * delete
	 * 
	 * deletes the Prescription items and the prescription from the table using the prescription Number
	 * passed in as a parameter
	 * 
	 * @param prescriptionNumber - unique ID of prescription to delete
	 * 
	 * @return - 0 for success, non-zero for failure
	 */
	
	static public int delete(int prescriptionNumber){
		
		int rc = 1;
		
		// If no row is found, the number stays as passed, so the item and header deletes still run
		// for it.
		Prescription  prescription= new Prescription(prescriptionNumber);
		
		return prescription.delete();
		
	}
	
	
	
	/********************************************************************
	 * fetchPrescriptionItems
	 * 
	 * reads all items for this prescription number from the
	 * PrescriptionItems table
	 * 
	 * returns a list of the items, empty if none are found or on error
	 * 
	 * 
	 */
	
	private List<PrescriptionItem> fetchPrescriptionItems(){

		List<PrescriptionItem> piList =  new ArrayList<PrescriptionItem>();
		
		try{ 
			PreparedStatement ps = DBConnection.getConnection().prepareStatement(
			          "SELECT ItemNumber FROM PrescriptionItems WHERE PrescriptionNumber = ? ORDER BY PrescriptionNumber, ItemNumber");
						          
			ps.setInt(1,prescriptionNumber);
			
			ResultSet rs  = ps.executeQuery();
			
			// No matching rows or an exception both give an empty list, never null.
			while (rs.next()){
				// Each item loads its own row, so this runs one extra query per item.
				PrescriptionItem pi = new PrescriptionItem(rs.getInt("ItemNumber"));
				piList.add(pi);
			}
			rs.close();
			ps.close();
		}catch (Exception e){
			Log.debug("Prescription.fetchPrescriptionItems - returning null resultSet, exception ="+e);
    		e.printStackTrace();
		}
		return piList;
				
    }

	
	
	
	static public boolean obtainRowLock(int prescriptionNumber) {
		
		boolean rowLocked = false;
		
		try  
		{ 
		    
			PreparedStatement ps = DBConnection.getConnection().prepareStatement(
		    "SELECT ItemNumber from Prescriptions " 
		    +" WHERE ItemNumber = ?"
		    +"FOR UPDATE");
		     
		    // Turns auto-commit off on the shared connection and leaves it off. The row lock and
		    // later writes stay pending until a commit or rollback elsewhere.
		    DBConnection.getConnection().setAutoCommit(false);
		    ps.setInt(1, prescriptionNumber);
		    ResultSet rs = ps.executeQuery();
		    
		    if (rs.next()){
		    
		    	Log.debug("Prescription-obtainRowLock..select for update ok" 
						+"\nItemNumber to lock,itemNumber locked ="+prescriptionNumber+"'"+rs.getInt(1)); 
		    } else {
		    	Log.debug("Prescription-obtainRowLock..select for update rs empty" 
		    				+"\nfor itemNumber ="+prescriptionNumber);
		    }
		    // Returns true even when no row matched. Only an SQLException gives false.
		    rowLocked = true;
		    
		    
		} catch (SQLException e){
			Log.debug("Prescription-SQLException ="+e);
		}
		
		Log.debug("Prescription-obtainRowLock..locked ="+rowLocked);
		
		return rowLocked;
	}	
	

    
	/********************************************************************
	 * updateDispensed
	 * 
	 * This method updates the dispensed field to indicate if all, 
	 * none or some of the prescription items have been dispensed
	 * 
	 * 
	 */
	
	public void updateDispensed(){
		
		Log.debug("Prescription.updateDispensed");
		
		if (this.prescriptionNumber == 0) return;
		
		//fetch items and check if all dispensed, none dispensed or part dispensed
		
		prescriptionItems = fetchPrescriptionItems();
		// Example: items dispensed, not dispensed gives 'P'. All dispensed gives 'Y'. None
		// dispensed gives 'N'. An empty item list leaves fullyDispensed true and gives 'Y'.
		boolean partiallyDispensed = false; 
		boolean fullyDispensed = true; 
		// The list is reloaded from the table first, so unsaved in-memory items are ignored and
		// then replaced.
		for(PrescriptionItem pi :prescriptionItems) {
			if (pi.isDispensed()){
				partiallyDispensed = true;
			}else{
				fullyDispensed = false;
			}
		}
		dispensed = 'N';
		if (fullyDispensed) dispensed = 'Y';
		else if (partiallyDispensed) dispensed = 'P';   
		Log.debug("Prescription.updateDispensed dispensed flag set to "+dispensed);

		//update prescription with current dispensed value
		update();

	}
	
	

	
	/********************************************************************
	 * updateDispensed
	 * 
	 * This method updates the dispensed field to indicate if all, 
	 * none or some of the prescription items have been dispensed
	 * 
	 * @param prescriptionNumber The identifier for the prescription to update
	 * 
	 */
	
	static public void updateDispensed(int prescriptionNumber){
		
		Log.debug("Prescription.updateDispensed- number ="+prescriptionNumber);
				
		Prescription prescription = new Prescription(prescriptionNumber);
		prescription.updateDispensed();
	}
	
	
	
	
	/********************************************************************
	 * display
	 * 
	 * This method displays the prescription for debugging purposes
	 * 
	 * 
	 */
	
	public void display(){
		
		Log.debug("Prescription.display\nPrescription Number ="+prescriptionNumber
				+"\nPrescribed by       ="+prescribedBy
				+"\nDate Prescribed     ="+datePrescribed
				+"\nPrescribing Practice ="+prescribedByPractice
				+"\nClient Number        ="+clientNumber
				+"\nNotes                ="+notes );
		
	}

	
	/********************************************************************
	 * alreadyDispensed()
	 * 
	 * This method checks if the prescription has already been dispensed,
	 * fully or partially
	 * 
	 * @return true if prescription has been dispensed, false otherwise
	 * 
	 */
	
	public boolean alreadyDispensed(){

		boolean alreadyDispensed = false;
		 
		// Both fully and partially dispensed count as already dispensed.
		if (dispensed == 'Y' ) alreadyDispensed = true;
		if (dispensed == 'P' ) alreadyDispensed = true;
		
		return alreadyDispensed;
		
	}
	
	
	
	
	/********************************************************************
	 * alreadyDispensed(prescriptionNumber)
	 * 
	 * This method checks if the prescription identified by prescriptionNumber
	 * has already been dispensed, fully or partially
	 * 
	 * @param prescriptionNumber - Unique identifier for Prescription
	 * 
	 * @return true if prescription has been dispensed, false otherwise
	 * 
	 */
	
	static public boolean alreadyDispensed(int prescriptionNumber){

		boolean alreadyDispensed = false;
		
		Prescription prescription = new Prescription(prescriptionNumber); 

		// For a number that is not found, fetch leaves the default 'N', so this returns false.
		if (prescription.getDispensed() == 'Y' ) alreadyDispensed = true;
		if (prescription.getDispensed() == 'P' ) alreadyDispensed = true;
		
		return alreadyDispensed;
		
	}
	
	
	
	/********************************************************************
	 * addPrescriptionItem
	 * 
	 * Adds a new prescription item to the prescription
	 * 
	 * 
	 */
	
	public void addPrescriptionItem(PrescriptionItem pi){
		
		if (prescriptionItems == null){
			// The list is created on first add.
			prescriptionItems = new ArrayList<PrescriptionItem>();
		}
		
		prescriptionItems.add(pi);
		
	}

	
	/********************************************************************
	 * removePrescriptionItem
	 * 
	 * Removes a prescription item from the prescription
	 * 
	 * 
	 */
	
	public void removePrescriptionItem(PrescriptionItem pi){
		
		if (prescriptionItems != null){
			// Removes by List.remove, which uses equals, unlike deletePrescriptionItem, which
			// matches on item number.
			prescriptionItems.remove(pi);
		}
		
	}
	
			
}
