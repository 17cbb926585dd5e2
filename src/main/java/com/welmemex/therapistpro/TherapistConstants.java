package com.welmemex.therapistpro;

import java.awt.Color;

/**
 * This class holds colours and enums used throughout the application.
 */
public class TherapistConstants {

	/**
	 * user defined colours
	 */
	public Color ourGreen = new Color(186, 218, 197);
	public Color ourBlue = new Color(218, 218, 251);
	public Color ourDkGreen = new Color(184, 234, 180);
	public static Color disabledBackground = new Color(240, 240, 240);

	// modes in which a panel can operate
	public enum Mode {
		/**
		 * Several of these enums end in NotAuthorised. That value stands in for the normal view
		 * when access is refused.
		 */
		Add, Edit, View, Delete, Dispense, PasswordReset, NotAuthorised
	};

	// controls which panel is viewed in client care area
	public enum ClientCareView {
		ClientList, ClientDetails, MedicalHistory, Documents, IrisDiagnosis, Diet, CareRecordList, CareRecordDetails, NotAuthorised
	};

	// controlled which panel is viewed in a care record
	public enum CareRecordView {
		Consultation, Massage, Acupuncture, Iridology, Sclerology
	};

	public enum MassageView {
		Front, Rear, Side, Spine
	};

	// colours used to draw on massage panels, etc
	public enum DrawingColor {
		/**
		 * The trailing comma after YELLOW is legal Java and adds no constant.
		 */
		BLACK, BLUE, GREEN, RED, WHITE, YELLOW,
	}

	// used to determine which panel is viewed in stock area
	public enum StockView {
		StockList, StockDetails, SupplierList, SupplierDetails, NotAuthorised
	};

	// used to determine which panel is viewed in prescription area
	public enum PrescriptionView {
		PrescriptionList, PrescriptionDetail, PrescriptionItem, PrescriptionSubItem, NotAuthorised
	};

	// used to determine which panel is viewed in prescription detail area
	public enum PrescriptionDetailView {
		Prescription, Preview, Item, StockItem
	};

	/**
	 * Ordinal 0 is Monday. This type shares its simple name with java.time.DayOfWeek, so importing
	 * both needs qualified names.
	 */
	public enum DayOfWeek {
		Monday, Tuesday, Wednesday, Thursday, Friday, Saturday, Sunday
	};

	// used to determine which panel is viewed in invoice area
	public enum InvoiceView {
		InvoiceList, InvoiceDetail, InvoiceItem, NotAuthorised
	};

	// used to determine which panel is viewed in invoice detail area
	public enum InvoiceDetailView {
		Invoice, Preview, Item, StockItem
	};

	// used to determine which panel is viewed in herb area
	public enum HerbView {
		HerbList, HerbDetails, NotAuthorised
	};

	// used to determine which panel is viewed in administrator area
	public enum AdministrationView {
		/**
		 * Testing comes after NotAuthorised. Values are in no particular access order.
		 */
		Database, Documents, Setup, NotAuthorised, Testing
	};

	// used to determine which panel is viewed in Setup subsection area
	public enum SetupView {
		PracticeDetails, Holidays, HealthFunds, PractitionerList, PractitionerDetail, PracticeHours, FieldNames, BillingItems, InvoiceLayout, EmailAndSMS, AppointmentReminders, ModalityList, Users
	};

	// used to determine which panel is viewed in Database subsection area
	public enum DatabaseView {
		Backup, Restore, Compress
	};

	// used to determine which panel is viewed in conditions area
	public enum ConditionsView {
		ConditionList, ConditionDetails, NotAuthorised
	};

	// used to determine which panel is viewed in appointments area
	public enum AppointmentView {
		AppointmentList, AppointmentDetail, AppointmentSearchList, NotAuthorised
	};
	
}
