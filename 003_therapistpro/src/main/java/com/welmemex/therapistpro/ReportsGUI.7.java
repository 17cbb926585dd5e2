package com.welmemex.therapistpro;

import com.welmemex.utilities.Log;
import com.welmemex.utilities.StringFunctions;
import java.awt.Cursor;
import java.awt.FontMetrics;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTable;

/**
 * Window that builds the admin reports and the newsletter email preview into reportTable.
 */
public class ReportsGUI extends JFrame {
    private ReportTable reportTable;
    private String currentReport;
    private int [] clientsToEmail;
    private ClientList emailClientList;
    private final UserList userList;
    private final PractitionerList practitionerList;
    private String emailSubject="";
    private String emailRecipients="";
    private String emailBody="";
    private JTable previewTable;
    private javax.swing.JComboBox recordSelector;
    private javax.swing.JComboBox reportTypeSelector;
    
    /**
     * Builds the report named in reportTypeSelector, matched case-insensitively after trimming. A
     * name that matches no branch adds only the footer at the end.
     */
    private void showAdminReport() {       
       Log.debug("ReportsGUI.showAdminReport");
       this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)); 
       currentReport=reportTypeSelector.getSelectedItem().toString().trim();       
       // getNext advances through the list, so it is rewound here; each loop then takes exactly
       // getRowCount entries from the start.
       userList.rewind();       
       if (currentReport.equalsIgnoreCase("User List")){  
            reportTable.reportHeader(currentReport);         
            String [] columns={"UserID","Name","Type","Last Signon","Revoked","Reason"};            
            // Six widths summing to 100: 20+20+15+15+15+15.
            Integer[] widths={20,20,15,15,15,15};
            reportTable.reportColumnHeadings(columns,widths); 
            for (int i=0;i<userList.getRowCount();i++){
                User user = new User(userList.getNext());
                columns=new String[]{user.getUserid(),user.getName(),user.getType(),user.getLastSignonDate(),user.getRevokedDate(),user.getRevokedReason()};
                reportTable.reportDetail(columns,widths);               
            }            
        } else if (currentReport.equalsIgnoreCase("User Details")){ 
            reportTable.reportHeader("User Details");  
            // "All Users" must match the selector's entry exactly; any other text is taken as a
            // user name and looked up with fetchByName.
            if (recordSelector.getSelectedItem().toString().trim().equals("All Users")){
                userList.rewind();    
                for (int i=0;i<userList.getRowCount();i++){
                    User user = new User(userList.getNext());
                    userDetails(user);
                }
            } else {
                User user = new User();
                user.fetchByName(recordSelector.getSelectedItem().toString().trim());
                userDetails(user);
            }            
            reportTable.reportFooter();
        } else if (currentReport.equalsIgnoreCase("Practitioner List")){  
            reportTable.reportHeader(currentReport);         
            String [] columns={"Name","MTWTFSS","Home Phone","Mobile Phone","Email"};            
            // Five widths summing to 100: 35+5+15+15+30. The 5 fits the seven-letter MTWTFSS day
            // string.
            Integer[] widths={35,5,15,15,30};
            reportTable.reportColumnHeadings(columns,widths); 
            practitionerList.rewind();    
            for (int i=0;i<practitionerList.getRowCount();i++){
                Practitioner practitioner = new Practitioner(practitionerList.getNext());
                columns=new String[]{practitioner.getName(),practitioner.getDaysAvailable(),practitioner.getHomePhone(),practitioner.getMobilePhone(),practitioner.getEmailAddress()};
                reportTable.reportDetail(columns,widths);               
            }            
        } else if (currentReport.equalsIgnoreCase("Practitioner Details")){ 
            reportTable.reportHeader("Practitioner Details");  
            // "All Practitioners" must match the selector's entry exactly; any other text is
            // looked up as a practitioner name.
            if (recordSelector.getSelectedItem().toString().trim().equals("All Practitioners")){
                practitionerList.rewind();    
                for (int i=0;i<practitionerList.getRowCount();i++){
                    Practitioner practitioner = new Practitioner(practitionerList.getNext());
                    practitionerDetails(practitioner); 
                }
            } else {
                Practitioner practitioner = new Practitioner();
                practitioner.fetchByName(recordSelector.getSelectedItem().toString().trim());
                practitionerDetails(practitioner);
            }            
            reportTable.reportFooter();
        }
       // Runs after every branch, including when no report name matched.
       reportTable.reportFooter();
       this.setCursor(Cursor.getDefaultCursor());
    }
    
    private void userDetails(User user){
        reportTable.reportSection("<u>Basic Info</u>");    
        detailLine("Number",String.valueOf(user.getUserNumber()));
        detailLine("First Name",user.getFirstName(),"Last Name",user.getSurname());
        detailLine("Userid",user.getUserid(),"Type",user.getType());
        // String.valueOf turns the revoked flag into text so formatText can render it as Yes or
        // No.
        detailLine("Revoked",formatText(String.valueOf(user.getRevoked())),"Date",user.getRevokedDate());
        reportTable.reportSection("<u>Access</u>"); 
        detailLine("Admin",formatText(user.getPrivilege1()),"Users",formatText(user.getPrivilege2()));
        // Privilege11 sits beside Client Care, so the row order does not follow the privilege
        // numbers.
        detailLine("Client Care",formatText(user.getPrivilege3()),"Care Records",formatText(user.getPrivilege11()));
        detailLine("Appointments",formatText(user.getPrivilege4()),"Stock",formatText(user.getPrivilege5()));
        // The label takes the practice's custom prescription wording, trimmed and pluralised, e.g.
        // "Script " becomes "Scripts".
        detailLine(Settings.getPrescriptionCustomText().trim()+"s",formatText(user.getPrivilege6()),"Herbs",formatText(user.getPrivilege7()));
        detailLine("Conditions",formatText(user.getPrivilege8()),"Invoices",formatText(user.getPrivilege9()));
        // The empty pair fills the second label/value slot so this row keeps the two-pair layout.
        detailLine("Reports",formatText(user.getPrivilege10()),"","");
        reportTable.reportSection("<u>Notes</u>");            
        // Notes are wrapped using the preview table's own font metrics, so the breaks at width 450
        // match how the text is drawn there.
        FontMetrics fontMetrics=previewTable.getFontMetrics(previewTable.getFont());
        String [] textLines = StringFunctions.formatLines(user.getNotes(), 450,fontMetrics);
        for (String textLine : textLines) {
            String [] columns = {textLine};
            // A single column of width 95 holds each wrapped note line.
            Integer [] widths = {95};
            reportTable.reportDetail(columns,widths);
        }         
    }
    
    /**
     * Lays out one practitioner as sections: basic info, home and postal address, contacts,
     * modalities, provider numbers and working times.
     */
    private void practitionerDetails(Practitioner practitioner){        
        reportTable.reportSection("<u>Basic Info</u>"); 
        detailLine("Number",String.valueOf(practitioner.getPractitionerNumber()));           
        detailLine("First Name",practitioner.getFirstName(),"Last Name",practitioner.getSurname());
        reportTable.reportSection("<u>Home Address</u>");        
        detailLine("Street",practitioner.getStreet1());                            
        // The second street line is printed only when it is not blank after trimming. The " "
        // label keeps the label column empty.
        if (!practitioner.getStreet2().trim().isEmpty()){
                detailLine(" ",practitioner.getStreet2());
        }            
        detailLine("City",practitioner.getCity(),"State",practitioner.getState());            
        detailLine("Post Code",practitioner.getPostcode());
        reportTable.reportSection("<u>Postal Address</u>");        
        detailLine("Street",practitioner.getStreet1Postal());                            
        if (!practitioner.getStreet2Postal().trim().isEmpty()){
            detailLine(" ",practitioner.getStreet2Postal());  
        }            
        detailLine("City",practitioner.getCityPostal(),"State",practitioner.getStatePostal());            
        detailLine("Post Code",practitioner.getPostcodePostal());           
        reportTable.reportSection("<u>Contacts</u>");
        detailLine("Home Phone",practitioner.getHomePhone());       
        detailLine("Work Phone",practitioner.getWorkPhone());
        detailLine("Mobile Phone",practitioner.getMobilePhone());
        detailLine("Email",practitioner.getEmailAddress());        
        reportTable.reportSection("<u>Modalities</u>"); 
        PractitionerModalityList modalityList =
            new PractitionerModalityList(practitioner.getPractitionerNumber());
        // With no modalities, a single placeholder line stands in so the section is never empty.
        if (modalityList.getRowCount() > 0) { 
            for (int row=0;row<modalityList.getRowCount();row++){ 
                // getNext yields a link-record id; the modality itself is reached through that
                // record's modality number.
                int modalityID = modalityList.getNext();
                PractitionerModality practitionerModality = new PractitionerModality(modalityID);
                Modality modality = new Modality(practitionerModality.getModalityNumber());
                detailLine(modality.getName(),modality.getDescription()); 
            } 
        } else {
            detailLine("","No modalities listed");
        }        
        reportTable.reportSection("<u>Provider Numbers</u>"); 
        // Two columns summing to 100, shared by the provider-number and working-time rows.
        Integer [] widths = {25,75};     
        // Not trimmed, so a provider number made only of spaces counts as present and is printed.
        // The fund name is shown either way.
        if (practitioner.getHealthFund1ProviderNumber().isEmpty()){
            detailLine(widths,practitioner.getHealthFund1(),"No provider number listed"); 
        } else {
            detailLine(widths,practitioner.getHealthFund1(),practitioner.getHealthFund1ProviderNumber());  
        }
        if (practitioner.getHealthFund2ProviderNumber().isEmpty()){
            detailLine(widths,practitioner.getHealthFund2(),"No provider number listed"); 
        } else {
            detailLine(widths,practitioner.getHealthFund2(),practitioner.getHealthFund2ProviderNumber());   
        }
        if (practitioner.getHealthFund3ProviderNumber().isEmpty()){
            detailLine(widths,practitioner.getHealthFund3(),"No provider number listed"); 
        } else {
            detailLine(widths,practitioner.getHealthFund3(),practitioner.getHealthFund3ProviderNumber());   
        }
        if (practitioner.getHealthFund4ProviderNumber().isEmpty()){
            detailLine(widths,practitioner.getHealthFund4(),"No provider number listed"); 
        } else {
            detailLine(widths,practitioner.getHealthFund4(),practitioner.getHealthFund4ProviderNumber());   
        }
        if (practitioner.getHealthFund5ProviderNumber().isEmpty()){
            detailLine(widths,practitioner.getHealthFund5(),"No provider number listed"); 
        } else {
            detailLine(widths,practitioner.getHealthFund5(),practitioner.getHealthFund5ProviderNumber());   
        }
        if (practitioner.getHealthFund6ProviderNumber().isEmpty()){
            detailLine(widths,practitioner.getHealthFund6(),"No provider number listed"); 
        } else {
            detailLine(widths,practitioner.getHealthFund6(),practitioner.getHealthFund6ProviderNumber());  
        }
        if (practitioner.getHealthFund7ProviderNumber().isEmpty()){
            detailLine(widths,practitioner.getHealthFund7(),"No provider number listed"); 
        } else {
            detailLine(widths,practitioner.getHealthFund7(),practitioner.getHealthFund7ProviderNumber());  
        }
        if (practitioner.getHealthFund8ProviderNumber().isEmpty()){
            detailLine(widths,practitioner.getHealthFund8(),"No provider number listed"); 
        } else {
            detailLine(widths,practitioner.getHealthFund8(),practitioner.getHealthFund8ProviderNumber());  
        }
        if (practitioner.getHealthFund9ProviderNumber().isEmpty()){
            detailLine(widths,practitioner.getHealthFund9(),"No provider number listed"); 
        } else {
            detailLine(widths,practitioner.getHealthFund9(),practitioner.getHealthFund9ProviderNumber());  
        }
        if (practitioner.getHealthFund10ProviderNumber().isEmpty()){
            detailLine(widths,practitioner.getHealthFund10(),"No provider number listed"); 
        } else {
            detailLine(widths,practitioner.getHealthFund10(),practitioner.getHealthFund10ProviderNumber());  
        }
        if (practitioner.getHealthFund11ProviderNumber().isEmpty()){
            detailLine(widths,practitioner.getHealthFund11(),"No provider number listed"); 
        } else {
            detailLine(widths,practitioner.getHealthFund11(),practitioner.getHealthFund11ProviderNumber());  
        }
        if (practitioner.getHealthFund12ProviderNumber().isEmpty()){
            detailLine(widths,practitioner.getHealthFund12(),"No provider number listed"); 
        } else {
            detailLine(widths,practitioner.getHealthFund12(),practitioner.getHealthFund12ProviderNumber());  
        }
        if (practitioner.getHealthFund13ProviderNumber().isEmpty()){
            detailLine(widths,practitioner.getHealthFund13(),"No provider number listed"); 
        } else {
            detailLine(widths,practitioner.getHealthFund13(),practitioner.getHealthFund13ProviderNumber());  
        }
        if (practitioner.getHealthFund14ProviderNumber().isEmpty()){
            detailLine(widths,practitioner.getHealthFund14(),"No provider number listed"); 
        } else {
            detailLine(widths,practitioner.getHealthFund14(),practitioner.getHealthFund14ProviderNumber());  
        }
        if (practitioner.getHealthFund15ProviderNumber().isEmpty()){
            detailLine(widths,practitioner.getHealthFund15(),"No provider number listed"); 
        } else {
            detailLine(widths,practitioner.getHealthFund15(),practitioner.getHealthFund15ProviderNumber());  
        }
        if (practitioner.getHealthFund16ProviderNumber().isEmpty()){
            detailLine(widths,practitioner.getHealthFund16(),"No provider number listed"); 
        } else {
            detailLine(widths,practitioner.getHealthFund16(),practitioner.getHealthFund16ProviderNumber());  
        }
        if (practitioner.getHealthFund17ProviderNumber().isEmpty()){
            detailLine(widths,practitioner.getHealthFund17(),"No provider number listed"); 
        } else {
            detailLine(widths,practitioner.getHealthFund17(),practitioner.getHealthFund17ProviderNumber());  
        }
        if (practitioner.getHealthFund18ProviderNumber().isEmpty()){
            detailLine(widths,practitioner.getHealthFund18(),"No provider number listed"); 
        } else {
            detailLine(widths,practitioner.getHealthFund18(),practitioner.getHealthFund18ProviderNumber());  
        }
        if (practitioner.getHealthFund19ProviderNumber().isEmpty()){
            detailLine(widths,practitioner.getHealthFund19(),"No provider number listed"); 
        } else {
            detailLine(widths,practitioner.getHealthFund19(),practitioner.getHealthFund19ProviderNumber());  
        }
        if (practitioner.getHealthFund20ProviderNumber().isEmpty()){
            detailLine(widths,Settings.getHealthFundID20(),"No provider number listed");
        } else {
            detailLine(widths,practitioner.getHealthFund20(),practitioner.getHealthFund20ProviderNumber());
        }
        
        reportTable.reportSection("<u>Working Times</u>"); 
        String practitionerDaysAvailable = practitioner.getDaysAvailable();
        // Indexed Monday first like practitionerDaysAvailable. A closed practice day shows
        // "Practice Closed" whatever the practitioner's own flag says.
        boolean [] practiceDaysOpen = Settings.getPracticeOpeningDays();
        String text="";
        // An empty second session leaves a trailing " -", which is blanked out before display
        if (practiceDaysOpen[0])
        {
            // Each character of practitionerDaysAvailable is a 1/0 flag, Monday at index 0 through
            // Sunday at index 6, matching the MTWTFSS column of the Practitioner List. A string
            // shorter than six characters throws here or on a later day.
            if (practitionerDaysAvailable.substring(0,1).equals("1"))
            {
                // Assigned with "=", not appended, so one day's hours never carry into the next
                // day's line.
                text=HourConversion.convertTo12hour(practitioner.getMondayStartTime())+"-";
                text=text+HourConversion.convertTo12hour(practitioner.getMondayEndTime())+" ";
                text=text+HourConversion.convertTo12hour(practitioner.getMondayStartTime1())+"-";
                text=text+HourConversion.convertTo12hour(practitioner.getMondayEndTime1());
                detailLine(widths,"Monday",text.replace(" -", " ")); 
            } else {
                detailLine(widths,"Monday","Not Available"); 
            }
        } else {
            detailLine(widths,"Monday","Practice Closed"); 
        }
        if (practiceDaysOpen[1])
        {
            if (practitionerDaysAvailable.substring(1,2).equals("1"))
            {
                text=HourConversion.convertTo12hour(practitioner.getTuesdayStartTime())+"-";
                text=text+HourConversion.convertTo12hour(practitioner.getTuesdayEndTime())+" ";
                text=text+HourConversion.convertTo12hour(practitioner.getTuesdayStartTime1())+"-";
                text=text+HourConversion.convertTo12hour(practitioner.getTuesdayEndTime1());
                detailLine(widths,"Tuesday",text.replace(" -", " ")); 
            } else {
                detailLine(widths,"Tuesday","Not Available"); 
            }
        } else {
            detailLine(widths,"Tuesday","Practice Closed"); 
        }
        if (practiceDaysOpen[2])
        {
            if (practitionerDaysAvailable.substring(2,3).equals("1"))
            {
                text=HourConversion.convertTo12hour(practitioner.getWednesdayStartTime())+"-";
                text=text+HourConversion.convertTo12hour(practitioner.getWednesdayEndTime())+" ";
                text=text+HourConversion.convertTo12hour(practitioner.getWednesdayStartTime1())+"-";
                text=text+HourConversion.convertTo12hour(practitioner.getWednesdayEndTime1());
                detailLine(widths,"Wednesday",text.replace(" -", " ")); 
            } else {
                detailLine(widths,"Wednesday","Not Available"); 
            }
        } else {
            detailLine(widths,"Wednesday","Practice Closed"); 
        }
        if (practiceDaysOpen[3])
        {
            if (practitionerDaysAvailable.substring(3,4).equals("1"))
            {
                text=HourConversion.convertTo12hour(practitioner.getThursdayStartTime())+"-";
                text=text+HourConversion.convertTo12hour(practitioner.getThursdayEndTime())+" ";
                text=text+HourConversion.convertTo12hour(practitioner.getThursdayStartTime1())+"-";
                text=text+HourConversion.convertTo12hour(practitioner.getThursdayEndTime1());
                detailLine(widths,"Thursday",text.replace(" -", " ")); 
            } else {
                detailLine(widths,"Thursday","Not Available"); 
            }
        } else {
            detailLine(widths,"Thursday","Practice Closed"); 
        }
        if (practiceDaysOpen[4])
        {
            if (practitionerDaysAvailable.substring(4,5).equals("1"))
            {
                text=HourConversion.convertTo12hour(practitioner.getFridayStartTime())+"-";
                text=text+HourConversion.convertTo12hour(practitioner.getFridayEndTime())+" ";
                text=text+HourConversion.convertTo12hour(practitioner.getFridayStartTime1())+"-";
                text=text+HourConversion.convertTo12hour(practitioner.getFridayEndTime1());
                detailLine(widths,"Friday",text.replace(" -", " ")); 
            } else {
                detailLine(widths,"Friday","Not Available"); 
            }
        } else {
            detailLine(widths,"Friday","Practice Closed"); 
        }
        if (practiceDaysOpen[5])
        {
            if (practitionerDaysAvailable.substring(5,6).equals("1"))
            {
                text=HourConversion.convertTo12hour(practitioner.getSaturdayStartTime())+"-";
                text=text+HourConversion.convertTo12hour(practitioner.getSaturdayEndTime())+" ";
                text=text+HourConversion.convertTo12hour(practitioner.getSaturdayStartTime1())+"-";
                text=text+HourConversion.convertTo12hour(practitioner.getSaturdayEndTime1());
                detailLine(widths,"Saturday",text.replace(" -", " ")); 
            } else {
                detailLine(widths,"Saturday","Not Available"); 
            }
        } else {
            detailLine(widths,"Saturday","Practice Closed"); 
        }
        if (practiceDaysOpen[6])
        {
            // substring(6) takes the whole tail, so Sunday counts as available only when the
            // string is exactly seven characters and ends in "1"; a six-character string gives
            // "Not Available".
            if (practitionerDaysAvailable.substring(6).equals("1"))
            {
                text=HourConversion.convertTo12hour(practitioner.getSundayStartTime())+"-";
                text=text+HourConversion.convertTo12hour(practitioner.getSundayEndTime())+" ";
                text=text+HourConversion.convertTo12hour(practitioner.getSundayStartTime1())+"-";
                text=text+HourConversion.convertTo12hour(practitioner.getSundayEndTime1());
                detailLine(widths,"Sunday",text.replace(" -", " ")); 
            } else {
                detailLine(widths,"Sunday","Not Available"); 
            }
        } else {
            detailLine(widths,"Sunday","Practice Closed"); 
        }        
    }
     
    /**
     * Maps "true"/"Y" to "Yes" and "false"/"N" to "No", ignoring case; any other text passes
     * through unchanged. value must not be null, since equalsIgnoreCase is called on it.
     */
    private String formatText(String value){      
      if (value.equalsIgnoreCase("false")) {
            return "No";
        } else if(value.equalsIgnoreCase("true")){
            return "Yes";
        } else if(value.equalsIgnoreCase("Y")){
            return "Yes";
        } else if(value.equalsIgnoreCase("N")){
            return "No";
        } else {
            return value;
        }
    }
    
    /**
     * Builds the newsletter preview from clients with the email flag set and a non-empty address,
     * ordered by surname and then first name.
     */
    private void showEmailNewsletter(){  
        Log.debug("ReportsGUI.showEmailNewsletter");
        StringBuilder emailList = new StringBuilder("");
        String where="email = 1 AND emailAddress IS NOT NULL AND emailAddress <> '' ";
        String order="surname ASC,firstName ASC";
        emailClientList=new ClientList(where,order);
        if (emailClientList.getRowCount() > 0) {
            // Sized to the matching row count and filled in the same order, so clientsToEmail[row]
            // is the id of the row-th recipient.
            clientsToEmail = new int[emailClientList.getRowCount()];
            for (int row=0;row<emailClientList.getRowCount();row++){ 
                int ID=emailClientList.getNext();
                Client client = new Client(ID);
                // The separator goes only between entries, giving "Name1[addr1];Name2[addr2]" with
                // no leading or trailing ";".
                if (emailList.length() > 0) {
                    emailList.append(";");
                }
                emailList.append(client.getName()).append("[").append(client.getEmailAddress()).append("]");
                clientsToEmail[row]=ID;
            } 
        }  
        // Subject, body and recipients are kept in fields so the values shown in this preview stay
        // available after it is built.
        emailSubject=Settings.getPracticeName()+" Newsletter";
        emailBody="Please find attached the latest Newsletter from "+Settings.getPracticeName();
        emailRecipients=emailList.toString();
        reportTable.reportHeader("Email Newsletter");
        detailLine("Subject:",emailSubject);
        longDetailLine("Body:",emailBody);
        longDetailLine("Recipients:",emailRecipients);
        reportTable.reportFooter();
    }
}
