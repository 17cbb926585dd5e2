/*
 * StockItem holds one row of the PRACTICESTOCKITEMS table, covering stock, supplier, pricing and
 * handling details, and reads and writes that row over JDBC. Every construction runs init, which
 * resets all fields to blanks and creates the table and its indexes when the static existsDB flag
 * and a metadata lookup both say it is absent. The int constructor and fetchByName fill the fields
 * through fetch. update calls insert first when itemNumber is 0, so the identity key is set before
 * the UPDATE runs. The price helpers derive the ex-tax retail price, the tax amount and the stock
 * value from price, retailPrice, the tax percentage, packageSize and quantityInStock.
 */
package com.welmemex.therapistpro;

import com.welmemex.utilities.DBConnection;
import com.welmemex.utilities.Log;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

import javax.swing.JComboBox;

public class StockItem 
{
	
	/**
	 * itemNumber mirrors the ItemNumber identity column, which the database assigns. A value of 0
	 * means the item has not been stored yet, and update and deleteStockItem both test for that.
	 */
	private int 	itemNumber,
					stockItemNumber,
					supplierNumber;
	private String 	batchNumber,
					name,
					manufacturer,
					supplierName,
					description,
					productID;
	
	/**
	 * Quantity on hand. getInStockValue multiplies it by the per-unit price and returns zero when
	 * it is zero or negative.
	 */
	private double 	quantityInStock;
	private String 	quantityInStockUnit;
	private String 	type;
	private double 	packageSize;
	private String 	packageSizeUnit;
	/**
	 * price is treated as the cost of a whole package (getInStockValue divides it by packageSize).
	 * retailPrice includes tax, since getRetailPriceExTax divides it by 1 + tax/100.
	 */
	private BigDecimal price,
						retailPrice;
	/**
	 * tax is a percentage, so 20 means 20%. markup defaults to 80 and is only stored, logged and
	 * returned here.
	 */
	private double tax,
				   markup;	
	private String 	currencyCode,
					suppliersNotes,
					notes,
					concentration,
					dose,
					warnings,
					storageRequirements,
					storageLocation;
	
	/**
	 * The fixed choices offered by loadUnitOptions, added to the combo box in this order.
	 */
	private static String[] unitOptions = 	{"unit", "ml", "g", "l", "kg", "bottle","box","capsule","tablet","other"};
	/**
	 * Static, so one successful check or create serves every later instance. It stays false until
	 * existsDB finds the table or createDB succeeds, and dropDB sets it back to false.
	 */
	private static Boolean existsDB=false;
	/**
	 * Uses the default locale's currency format, so formatted amounts carry that locale's symbol
	 * whatever currencyCode holds.
	 */
	private final NumberFormat formatter = NumberFormat.getCurrencyInstance();

	
	
	public StockItem() 
	{
		init();
	}



	/**
	 * Sets the key before fetch because fetch selects by itemNumber. If no row matches, every
	 * other field keeps its init default and itemNumber keeps stockNumber.
	 */
	public StockItem(int stockNumber) 
	{
		init();
		itemNumber=stockNumber;
		fetch();
	}

	private void init()
	{
		itemNumber=0;
		stockItemNumber=0;
		supplierNumber=0;
		batchNumber="";
		name="";
		manufacturer="";
		supplierName="";
		description="";
		productID="";
		
		quantityInStock=0;
		quantityInStockUnit="";
		type="";
		
		packageSize=0;
		packageSizeUnit="";
		price=BigDecimal.ZERO;
		
		Locale locale = Locale.getDefault();
		// A default locale with no country gives the unknown currency XXX.
		Currency currency = NumberFormat.getCurrencyInstance(locale).getCurrency();
		currencyCode=currency.getCurrencyCode();
		
		suppliersNotes ="";
		notes="";
		concentration="";
		dose="";
		warnings="";
		storageRequirements="";
		storageLocation="";
		retailPrice=BigDecimal.ZERO;
		markup=80D;
		// intValue drops any fractional part of the configured tax, so a setting of 12.5 is stored
		// here as 12.0.
		tax=Settings.getTaxAmount().intValue();

		// Runs on every construction. After the first success the static flag makes this a plain
		// field read with no database access.
		if (!existsDB())
		{
			createDB();
		}
	}
	/*===========================================================================
	Name: existsDB
	Abstract: Checks that the STOCK ITEMS table has already been created in the DB
	Parms:  none
	Returns: boolean
	Signature: private boolean existsDB()
	===========================================================================*/
	private boolean existsDB()
	{
		DatabaseMetaData dbm;
		ResultSet rs;
		Connection  con = null;
		
		boolean result=false;
		// The cached flag skips the metadata query once the table has been seen or created.
		if (existsDB) return true;
		
		con = DBConnection.getConnection();
		
		try{
				dbm = con.getMetaData();
				
				// check if the stock items table is there
				rs = dbm.getTables(null, "THERAPISTPRO", "PRACTICESTOCKITEMS", null);
				if (rs.next()
					)
				{
					// Table exists
					existsDB=true;
					result=true;
				}
				else
				{
					existsDB=false;
					result=false;
				}
				rs.close();
				
			}
		
		catch (SQLException e)
		{
			Log.error("StockItem.existsDB - sql exception "+e);
			e.printStackTrace();
		}
	return result;
	}
	
	/*===========================================================================
	Name: DropDB
	Abstract: Deletes the STOCK ITEMS table within the DB
	Parms:  none
	Returns: void
	Signature: public static void dropDB()
	===========================================================================*/	
	public static void dropDB()
	{
		// Static so the table can be dropped without an instance. Clearing existsDB makes the next
		// construction recreate the table.
		PreparedStatement ps;
		try {
				ps = DBConnection.getConnection().prepareStatement(
						"DROP TABLE PRACTICESTOCKITEMS");
			
				ps.executeUpdate();
			
				existsDB=false;
			}
	
			catch (SQLException e)
			{
				Log.error("StockItem.dropDB - sql exception "+e);
			}
	}


	
	/*===========================================================================
	Name: createDB
	Abstract: Creates the STOCK ITEMS table within the DB
	Parms:  none
	Returns: void
	Signature: public void createDB()
	===========================================================================*/
	public void createDB()
	{
		PreparedStatement ps; 
		// ItemNumber is GENERATED ALWAYS AS IDENTITY, so the database assigns it. For that reason
		// insert leaves it out of its column list and reads it back as a generated key. Every
		// other column is NOT NULL with a default.
		String ddl = 	
				"CREATE TABLE PRACTICESTOCKITEMS" + 
				  '('
					+"ItemNumber INTEGER NOT NULL " 
					+ "GENERATED ALWAYS AS IDENTITY" + "," 
					+"StockItemNumber INTEGER NOT NULL DEFAULT 0," 
					+"SupplierNumber INTEGER NOT NULL DEFAULT 0," 
					+"BatchNumber CHAR(100) NOT NULL DEFAULT '',"
					+"Name VARCHAR(400) NOT NULL DEFAULT ''," 
					+"Manufacturer CHAR(100) NOT NULL DEFAULT '',"
					+"SupplierName CHAR(100) NOT NULL DEFAULT '',"
					+"Description VARCHAR(4000) NOT NULL DEFAULT ''," 
					+"ProductID CHAR(100) NOT NULL DEFAULT '',"
					+"QuantityInStock DECIMAL(9,2) NOT NULL DEFAULT 0," 
					+"QuantityInStockUnit CHAR(30) NOT NULL DEFAULT ''," 
					+"Type CHAR(100) NOT NULL DEFAULT ''," 
					+"PackageSize DECIMAL(9,2) NOT NULL DEFAULT 0,"
					+"PackageSizeUnit CHAR(30) NOT NULL DEFAULT ''," 
					+"Price DECIMAL(9,2) NOT NULL DEFAULT 0," 
					+"Markup DECIMAL(9,2) NOT NULL DEFAULT 0," 
					+"Tax DECIMAL(9,2) NOT NULL DEFAULT 0," 
					+"RetailPrice DECIMAL(9,2) NOT NULL DEFAULT 0," 
					+"Currency CHAR(3) NOT NULL DEFAULT ''," 
					+"SuppliersNotes VARCHAR(4000) NOT NULL DEFAULT ''," 
					+"Notes VARCHAR(4000) NOT NULL DEFAULT ''," 
					+"Concentration CHAR(100) NOT NULL DEFAULT ''," 
					+"Dose CHAR(100) NOT NULL DEFAULT ''," 
					+"Warnings VARCHAR(4000) NOT NULL DEFAULT ''," 
					+"StorageRequirements VARCHAR(4000) NOT NULL DEFAULT ''," 
					+"StorageLocation VARCHAR(4000) NOT NULL DEFAULT '')";

		String ndx1 = 
				"CREATE INDEX PRACTICESTOCKITEMSIndex01 ON PRACTICESTOCKITEMS"+
				"(ItemNumber ASC)";
		String ndx2 = 
				"CREATE INDEX PRACTICESTOCKITEMSIndex02 ON PRACTICESTOCKITEMS"+
				"(SupplierNumber ASC)";
		String ndx3 = 
				"CREATE INDEX PRACTICESTOCKITEMSndex03 ON PRACTICESTOCKITEMS"+
				"(ProductID ASC)";

		// The table must be created first because all three indexes reference it. Any exception
		// skips the remaining statements and leaves existsDB false, so the next construction tries
		// again.
		try {
				ps= DBConnection.getConnection().prepareStatement(ddl);
				ps.executeUpdate();
				ps.close();
				ps= DBConnection.getConnection().prepareStatement(ndx1);
				ps.executeUpdate();
				ps.close();
				ps= DBConnection.getConnection().prepareStatement(ndx2);
				ps.executeUpdate();
				ps.close();
				ps= DBConnection.getConnection().prepareStatement(ndx3);
				ps.executeUpdate();
				ps.close();
				existsDB=true;
			}
	
			catch (Exception e)
			{
				Log.error("StockItem.createDB - sql exception "+e);
				e.printStackTrace();
			}
	}



	// Setters
	private void setItemNumber(int stockNumber) {
		itemNumber = stockNumber;		
	}
	
	public void setStockItemNumber(int stockItemNumber) {
		this.stockItemNumber = stockItemNumber;		
	}
	
	public void setSupplierNumber (int newSupplierNumber) {
		supplierNumber = newSupplierNumber;		
	}
	
	/**
	 * Every String setter trims its argument, so passing null throws NullPointerException.
	 */
	public void setBatchNumber(String newBatchNumber) {
		batchNumber = newBatchNumber.trim();		
	}

	public void setName(String newName) {
		name = newName.trim();		
	}

	public void setSupplierName(String newSupplierName) {
		supplierName = newSupplierName.trim();		
	}

	public void setManufacturer(String value) {
		manufacturer = value.trim();		
	}

	public void setDescription(String newDescription) {
		description = newDescription.trim();		
	}

	public void setProductID(String newProductID) {
		productID = newProductID.trim();		
	}

	public void setQuantityInStock(double newQuantityInStock) {
		quantityInStock = newQuantityInStock;		
	}

	public void setQuantityInStockUnit(String newUnit) {
		quantityInStockUnit = newUnit.trim();		
	}

	public void setType(String newType) {
		type = newType.trim();		
	}

	public void setPackageSize(double newPackageSize) {
		packageSize = newPackageSize;		
	}
	public void setPackageSizeUnit(String newPackageSizeUnit) {
		packageSizeUnit = newPackageSizeUnit.trim();		
	}

	public void setPrice(BigDecimal newPrice) {
		this.price = newPrice;		
	}
	
	public void setMarkup(double value) {
		this.markup = value;		
	}
	
	public void setTax(double value) {
		this.tax = value;		
	}
	
	public void setRetailPrice(BigDecimal value) {
		this.retailPrice = value;		
	}

	public void setCurrency(String newCurrency) {
		this.currencyCode = newCurrency.trim();		
	}

	public void setSuppliersNotes(String newSuppliersNotes) {
		this.suppliersNotes = newSuppliersNotes.trim();		
	}

	public void setNotes(String newNotes) {
		this.notes = newNotes.trim();		
	}

	public void setConcentration(String newConcentration) {
		this.concentration = newConcentration.trim();		
	}

	public void setDose(String newDose) {
		dose = newDose.trim();		
	}

	public void setWarnings(String newWarnings) {
		warnings = newWarnings.trim();		
	}

	public void setStorageRequirements(String newStorageRequirements) {
		this.storageRequirements = newStorageRequirements.trim();		
	}

	public void setStorageLocation(String newStorageLocation) {
		this.storageLocation = newStorageLocation.trim();		
	}	
	// Getters
	public int getItemNumber() {
		return itemNumber;
	}
	public int getStockItemNumber() {
		return stockItemNumber;
	}
	public int getSupplierNumber() {
		return supplierNumber;
	}
	/**
	 * CHAR columns come back from fetch blank-padded to their declared width, for example
	 * BatchNumber to 100 characters. Trimming on read returns the value as it was entered.
	 */
	public String getBatchNumber() {
		return batchNumber.trim();
	}
	public String getName() {
		return name.trim();
	}
	public String getSupplierName() {
		return supplierName.trim();
	}
	public String getManufacturer() {
		return manufacturer.trim();
	}
	public String getDescription() {
		return description.trim();
	}
	public String getProductID() {
		return productID.trim();
	}
	public double getQuantityInStock() {
		return quantityInStock;
	}
	public String getQuantityInStockUnit() {
		return quantityInStockUnit.trim();
	}
	public String getType() {
		return type.trim();
	}
	public double getPackageSize() {
		return packageSize;
	}
	public String getPackageSizeUnit() {
		return packageSizeUnit.trim();
	}
	public BigDecimal getPrice() {
		return price;
	}

	/**
	 * setScale replaces the stored price with its 2-place rounding, so 12.345 becomes 12.35. Later
	 * getPrice calls and saves then see the rounded value.
	 */
	public String getPriceFormatted(){
		 price = price.setScale(2, RoundingMode.HALF_UP);
		 return formatter.format(price);
	}
	
	public double getMarkup(){
		
		return this.markup;
	}
	public double getTax(){
		
		return this.tax;
	}
	
	/**
	 * Same tax as getTaxAmount, rounded to 2 places and formatted. For example, retailPrice 12.00
	 * at tax 20 gives ex-tax 10.00, and 10.00 × 0.20 = 2.0000, which formats as 2.00.
	 */
	public String getTaxAmountFormatted(){
		BigDecimal taxRate= new BigDecimal(this.tax).scaleByPowerOfTen(-2); // tax is held as a percentage
		
		
		BigDecimal taxAmount=this.getRetailPriceExTax().multiply(taxRate);
		taxAmount= taxAmount.setScale(2, RoundingMode.HALF_UP);
		return formatter.format(taxAmount);
		
	}
	
	/**
	 * Left unrounded: 10.00 × 0.20 returns 2.0000 at scale 4.
	 */
	public BigDecimal getTaxAmount(){
		BigDecimal taxRate= new BigDecimal(this.tax).scaleByPowerOfTen(-2); // tax is held as a percentage
		
		
		return this.getRetailPriceExTax().multiply(taxRate);
		
	}
	
	
	/**
	 * Tax-inclusive selling price.
	 */
	public BigDecimal getRetailPrice(){
		return this.retailPrice;
	}
	
	public String getRetailPriceFormatted(){
		// As in getPriceFormatted, the stored retailPrice is overwritten with its 2-place
		// rounding.
		retailPrice = retailPrice.setScale(2, RoundingMode.HALF_UP);
		return formatter.format(retailPrice);
	}
	
	/**
	 * Backs the tax out of the tax-inclusive price rather than adding tax to a net price.
	 */
	public BigDecimal getRetailPriceExTax()
	{
		BigDecimal taxRate= new BigDecimal(this.tax).scaleByPowerOfTen(-2); // divides the tax percentage by 100
		
		Log.debug("  tax             ="+tax);
		Log.debug("  taxRate         ="+taxRate);
		Log.debug("  retailPrice     ="+retailPrice);
		
		
		// Divisor is 1 + tax/100. A tax of -100 makes it zero, and divide then throws
		// ArithmeticException.
		BigDecimal taxRatePlusOne = taxRate.add(BigDecimal.ONE);
		
		// For example, retailPrice 10.00 at tax 15 gives 10.00 / 1.15 = 8.6956…, rounded half-up
		// to 8.70.
		BigDecimal retailPriceExTax=this.retailPrice.divide(taxRatePlusOne,2,  RoundingMode.HALF_UP);
		
		Log.debug("  retailPriceExTax="+retailPriceExTax);
		Log.debug("  tax Amount      ="+retailPriceExTax.multiply(taxRate));
		
		
		retailPriceExTax=retailPriceExTax.setScale(2, RoundingMode.HALF_UP);
		
		return retailPriceExTax;

	}
	
	public String getRetailPriceExTaxFormatted(){
		
		return formatter.format(this.getRetailPriceExTax())	;
	}
	
	/**
	 * Writes the price chain to the debug log. It calls getRetailPriceExTax, which logs its own
	 * intermediate values as well.
	 */
	public void displayAmounts()
	{
		Log.debug("StockItem.displayAmounts - "+name);
		Log.debug("   price        ="+price);
		Log.debug("   markup       ="+markup);
		Log.debug("   retail ex tax="+this.getRetailPriceExTax());
		Log.debug("   tax          ="+tax);
		Log.debug("   retail       ="+retailPrice);
		
	}

	public String getCurrency() {
		return currencyCode.trim();
	}

	public String getSuppliersNotes() {
		return suppliersNotes.trim();
	}

	public String getNotes() {
		return notes.trim();
	}

	public String getConcentration() {
		return concentration.trim();
	}

	public String getDose() {
		return dose.trim();
	}

	public String getWarnings() {
		return warnings.trim();
	}

	public String getStorageRequirements() {
		return storageRequirements.trim();
	}

	public String getStorageLocation() {
		return storageLocation.trim();
	}	


	/**
	 * Returns the shared static array itself, so a change made by a caller is seen by every later
	 * caller.
	 */
	public static String[] getUnitOptions() {
		return unitOptions;
	}
	/**
	 * Clears the combo box first so repeated calls do not duplicate entries. The return value is
	 * always -1.
	 */
	public static int loadUnitOptions(JComboBox cb) {
		
		int rc = -1;
		cb.removeAllItems();
		for(final String unitOption: unitOptions) {
			cb.addItem(unitOption);
		}
			
		return rc;

	}	
	/**
	 * Plain two-decimal text with no currency symbol. DecimalFormat rounds half-even by default.
	 */
	public String getInStockValueFormatted(){
		DecimalFormat twoDForm = new DecimalFormat("0.00");
		return twoDForm.format(getInStockValue());
	}
	
	/**
	 * Unit price is the package price divided by packageSize, rounded to 2 places, then multiplied
	 * by the quantity. For example, price 20.00, packageSize 6 and quantity 9 give 20.00 / 6 =
	 * 3.33 and 3.33 × 9 = 29.97. A packageSize of 0 or less uses price itself as the unit price.
	 */
	public BigDecimal getInStockValue(){

		BigDecimal itemValue = BigDecimal.ZERO;
		BigDecimal unitPrice = this.price;
		if (this.packageSize > 0){
			unitPrice = this.price.divide(new BigDecimal(packageSize),2,RoundingMode.HALF_UP);;
		}
		try
		{
			// Conversion of a NaN or infinite quantity throws NumberFormatException, which is
			// swallowed here and leaves the value at zero.
			if (this.quantityInStock > 0)
			{	itemValue = unitPrice.multiply(new BigDecimal(this.quantityInStock));
			}
		} catch(Exception e){//Do nothing
			}

		return itemValue;
	}
	
	/**
	 * Takes the first row whose Name equals the argument, then loads every column through fetch.
	 * If nothing matches, no field changes. The parameter shadows the name field, so the query
	 * uses the argument.
	 */
	public final void fetchByName(String name)
	{
		Log.debug("StockItem.fetchByName - for "+name);
		ResultSet rs = null;
		try
			{
			PreparedStatement ps = DBConnection.getConnection().prepareStatement(
					"SELECT "+
					"itemNumber" + " "+
					"FROM "+
					"PracticeStockItems " + " "+
					"WHERE " +
					"name = ?") ;
			ps.setString(1, name);
			rs = ps.executeQuery();
			if ( rs.next() )
				{
				itemNumber = rs.getInt("itemNumber");
				// The result set is closed before fetch, which opens a query of its own.
				rs.close();
				Log.debug("StockItem.fetchByName - ID for "+name+" ="+itemNumber);
				fetch();
				}
			}
		catch(SQLException e)
			{
			e.printStackTrace();
			Log.error("StockItem.fetchByName - SQL Exception ="+e);
			}
		}


	/*===========================================================================
	Name: Fetch
	Abstract: Retrieves stock item data from DB
	Parms: 
	Returns: void
	Signature: private void fetch()
	===========================================================================*/
	private void fetch()
	{
		ResultSet rs = null;
		
		
		try
		{
			// Selects by the current itemNumber, so callers must set the key first.
			PreparedStatement ps= DBConnection.getConnection().prepareStatement(
				"SELECT "+ 
				"ItemNumber" + 
				", StockItemNumber" +
				", SupplierNumber"+
				", BatchNumber" +
				", Name"+ 
				", SupplierName"+
				", Description"+
				", ProductID"+
				", QuantityInStock"+
				", QuantityInStockUnit"+
				", Type"+
				", PackageSize"+ 
				", PackageSizeUnit"+
				", Price"+ 
				", Currency"+
				", SuppliersNotes"+
				", Notes"+
				", Concentration"+
				", Dose"+
				", Warnings"+
				", StorageRequirements"+
				", StorageLocation"+
				", Manufacturer"+
				", Markup"+
				", Tax"+
				", RetailPrice " +
				"FROM "+
				"PracticeStockItems " +" " + 
				"WHERE " +
				"ItemNumber = "+ this.itemNumber);
				rs = ps.executeQuery();	
		}
		catch (Exception e)
		{
			// If the query fails, rs stays null. rs.next below then throws NullPointerException,
			// which the second catch logs.
			Log.debug("StockItem-fetch..exception executing query ="+e);
			e.printStackTrace();
		}
		
		try
		{
			if ( rs.next() )
			{
				itemNumber = rs.getInt("ItemNumber");
				stockItemNumber = rs.getInt("StockItemNumber");
				supplierNumber = rs.getInt("SupplierNumber");
				batchNumber  = rs.getString("BatchNumber");
				name = rs.getString("Name");
				supplierName = rs.getString("SupplierName");
				description = rs.getString("Description");
				// JDBC column labels match case-insensitively, so "ProductId" reads the ProductID
				// column.
				productID = rs.getString("ProductId");
							
				quantityInStock  = rs.getDouble("QuantityInStock"); 
				quantityInStockUnit = rs.getString("QuantityInStockUnit");
				type = rs.getString("Type");
				
				packageSize = rs.getDouble("PackageSize");
				packageSizeUnit = rs.getString("PackageSizeUnit");
				price = rs.getBigDecimal("Price");
				currencyCode = rs.getString("Currency");
				
				suppliersNotes = rs.getString("SuppliersNotes");
				notes = rs.getString("Notes");
				concentration = rs.getString("Concentration");
				dose = rs.getString("Dose");
				warnings = rs.getString("Warnings");
				storageRequirements = rs.getString("StorageRequirements");
				storageLocation = rs.getString("StorageLocation");
				manufacturer = rs.getString("Manufacturer");
				markup=rs.getDouble("Markup");
				tax=rs.getDouble("Tax");
				retailPrice=rs.getBigDecimal("RetailPrice");
				
			}

			rs.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.error("StockItem-fetch..exception "+e);
		}
	}
	


	/*===========================================================================
	Name: insert
	Abstract: Inserts new stock item data into the DB
	Parms: 
	Returns: void
	Signature: public void insert()
	===========================================================================*/
	public void insert()
	{	
		// Normally logs 0, since the key is only known after the insert.
		Log.debug("StockItem-insertStockItem new number ="+this.getItemNumber());
		try
		{
			// The 25 placeholders match the 25 listed columns. The setter calls below must follow
			// the same order because each advances the index i. RETURN_GENERATED_KEYS is needed to
			// read back the identity value.
			PreparedStatement ps= DBConnection.getConnection().prepareStatement(
					"INSERT INTO "+
					"PracticeStockItems"+" "+ 
					" ( " +
					"StockItemNumber" +
					", SupplierNumber" +
					", BatchNumber" +
					", Name" +
					", SupplierName" +
					", Description" +
					", ProductID" +
					", QuantityInStock" +
					", QuantityInStockUnit" +
					", Type" +
					", PackageSize" +
					", PackageSizeUnit" +
					", Price" +
					", Currency" +
					", SuppliersNotes" +
					", Notes" +
					", Concentration" +
					", Dose" +
					", Warnings" +
					", StorageRequirements" +
					", StorageLocation" +
					", Manufacturer"+
					", Markup"+
					", Tax"+
					", RetailPrice"+
					") " + 
					"VALUES (" +
					"?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?,?,?,?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )", Statement.RETURN_GENERATED_KEYS);//all params entered via prepared statement
			int i=1;
			ps.setInt(i++,stockItemNumber);
			ps.setInt(i++,supplierNumber);
			ps.setString(i++,batchNumber);
			ps.setString(i++,name);
			ps.setString(i++,supplierName);
			ps.setString(i++,description);
			ps.setString(i++, productID);
			
			ps.setDouble(i++, quantityInStock);
			ps.setString(i++,quantityInStockUnit);
			ps.setString(i++,type);
			ps.setDouble(i++, packageSize);
			ps.setString(i++, packageSizeUnit);
			ps.setBigDecimal(i++,price);
			ps.setString(i++, currencyCode);
			
			ps.setString(i++, suppliersNotes);
			ps.setString(i++, notes);
			ps.setString(i++, concentration);
			ps.setString(i++, dose);
			ps.setString(i++, warnings);
			ps.setString(i++, storageRequirements);
			ps.setString(i++, storageLocation);
			ps.setString(i++, manufacturer);
			ps.setDouble(i++,markup);
			ps.setDouble(i++,tax);
			ps.setBigDecimal(i++,retailPrice);
			
			ps.executeUpdate();	
			// Get the added record's number
			ResultSet generatedKeys = ps.getGeneratedKeys();
			// If the driver returns no key, itemNumber keeps its previous value.
			if ( generatedKeys.next() )
			{
				itemNumber = generatedKeys.getInt(1);
			}
			ps.close();
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.error("StockItem-insert..exception "+e);
		}

	}

	/*===========================================================================
	Name: update
	Abstract: Updates an existing Stock Item
	Parms: 
	Returns: void
	Signature: public void update()
	===========================================================================*/
	public void update()
	{	
		
		// If itemNumber =0, this is a new item, so insert it first
		if (itemNumber==0)
		{
			// insert stores every field and sets itemNumber from the generated key. The UPDATE
			// below then rewrites the same values into that new row. If insert throws, the
			// exception is logged and the UPDATE still runs with itemNumber 0.
			insert();
		}
		try
		{
			
			PreparedStatement ps= DBConnection.getConnection().prepareStatement(
					"UPDATE "+
					"PracticeStockItems" +"  "+ 
					"SET   " +
					"StockItemNumber = ?" +
					", SupplierNumber = ?" +
					", BatchNumber = (?)" +
					",Name = (?)" +
					", SupplierName = (?)" +
					", Description = (?)" +
					", ProductID = (?)" +
					", QuantityInStock = ?" +
					", QuantityInStockUnit = (?)" +
					", Type = (?)" +
					", PackageSize = ?" +
					", PackageSizeUnit = (?)" +
					", Price = ?" +
					", Currency = (?)" +
					", SuppliersNotes = (?)" +
					", Notes = (?)" +
					", Concentration = (?)" +
					", Dose = (?)" +
					", Warnings = (?)" +
					", StorageRequirements = (?)" +
					", StorageLocation = (?)"+
					", Manufacturer=(?)"+
					", Markup=(?)"+
					", Tax=(?)"+
					", RetailPrice=(?)"+
					" " +
					"WHERE " +
					"ItemNumber = ?"    );
					
					int i=1;
					ps.setInt(i++, stockItemNumber);
					ps.setInt(i++, supplierNumber);
					ps.setString(i++, batchNumber);
					ps.setString(i++,name);
					ps.setString(i++,supplierName);
					ps.setString(i++, description);
					ps.setString(i++, productID);
					
					ps.setDouble(i++, quantityInStock);
					ps.setString(i++,quantityInStockUnit);
					ps.setString(i++,type);
					ps.setDouble(i++, packageSize);
					ps.setString(i++, packageSizeUnit);
					ps.setBigDecimal(i++,price);
					ps.setString(i++, currencyCode);
					
					ps.setString(i++, suppliersNotes);
					ps.setString(i++, notes);
					ps.setString(i++, concentration);
					ps.setString(i++, dose);
					ps.setString(i++, warnings);
					ps.setString(i++, storageRequirements);
					ps.setString(i++, storageLocation);
					ps.setString(i++, manufacturer);
					ps.setDouble(i++,markup);
					ps.setDouble(i++,tax);
					ps.setBigDecimal(i++,retailPrice);
					
					// The key binds to the 26th placeholder, after the 25 SET values, in the WHERE
					// clause.
					ps.setInt(i++, itemNumber);
					
			ps.executeUpdate();	
			ps.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.error("StockItem-update..exception "+e);
		}
	}
	/*===========================================================================
	Name: delete
	Abstract: Deletes the StockItem from the DB
	Parms: 
	Returns: void
	Signature: public void delete()
	===========================================================================*/
	public void delete()
	{	
		// The static delete ignores 0, so deleting an item that was never stored does nothing.
		deleteStockItem(this.itemNumber);
	}
	/*===========================================================================
	Name: deleteStockItem
	Abstract: Deletes the stock item from the DB
	Parms: int stockNumber
	Returns: void
	Signature: public static void deleteStockItem(int stockNumber)
	===========================================================================*/
	public static void deleteStockItem(int stockNumber)
	{	
		
		// 0 marks an item with no stored row, so no DELETE is sent.
		if ( stockNumber == 0 )
		{
			return;
		}
		
		
		try
		{
			PreparedStatement ps= DBConnection.getConnection().prepareStatement(
					"DELETE" + " " +
					"from" + " " +
					"PracticeStockItems " + " " +
					"WHERE" + " " +
					"ItemNumber = ?");
			ps.setInt(1, stockNumber );
			ps.executeUpdate();
			ps.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.error("StockItem-deleteStockItem..error deleting itemNumber "+stockNumber+"\nexception ="+e);
		}

	}

	/**
	 * Returns true without touching the database when Settings says locks are not required.
	 * Otherwise it selects the row FOR UPDATE and reports a lock even when no row matches. An
	 * SQLException returns false and is logged only at debug level.
	 */
	public static boolean obtainRowLock(int stockNumber)
	{
		boolean rowLocked = false;
		
		if (Settings.getLocksRqd())
			{
		try
			{
            PreparedStatement ps= DBConnection.getConnection().prepareStatement(
	               "SELECT"+" "+
	               "ItemNumber"+    " "+
	               "from" + " " +
	               "PracticeStockItems " + " " +
	               "WHERE" + " "  +
	               "ItemNumber = ?" + 
	               "FOR UPDATE");
	               // With auto-commit off, the row lock taken by the SELECT stays held until that
	               // connection commits or rolls back.
	               DBConnection.getConnection().setAutoCommit(false);
	               ps.setInt(1, stockNumber);
	               ResultSet rs = ps.executeQuery();
	               if (rs.next())
	               {
	            	   Log.debug("StockItem-obtainRowLock..select for update ok\n"+
	            			   "ItemNumber to lock,itemNumber locked ="+stockNumber+"'"+rs.getInt(1));
	               }
	               else // SQL state 02000..this is ok
	               {
	            	   Log.debug("StockItem-obtainRowLock..select for update rs empty\n"+
	            			   "for itemNumber ="+stockNumber);
	               }
	               // We have the lock...continue with update then...
	               rs.close();
	               ps.close();
	               rowLocked = true;
			}
				catch (SQLException e)
				{
					Log.debug("StockItem-SQLException ="+e);
					
				}
			}
			else
			{
				rowLocked=true;
			}
		
		Log.debug("StockItem-obtainRowLock..locked ="+rowLocked);
		return rowLocked;
			
	}
}
