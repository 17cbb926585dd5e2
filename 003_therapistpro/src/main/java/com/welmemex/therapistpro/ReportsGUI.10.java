package com.welmemex.therapistpro;

import java.awt.event.ItemEvent;
import javax.swing.JButton;

/**
 * Reports screen of Therapist Pro
 */
public class ReportsGUI extends javax.swing.JFrame {
    
    /**
     * While true, the report, sub-total and record selector handlers ignore item events. The
     * report type, client month and date range handlers do not check this flag.
     */
    private boolean loadingSelectors = false;
    private JButton createButton;
    
    /**
     * Both the DESELECTED and the SELECTED event of one change reach processReportSelector, so it
     * must tell them apart itself.
     */
    private void reportSelectorItemStateChanged(java.awt.event.ItemEvent evt) {                                                
        if (!loadingSelectors) {
            processReportSelector(evt);
        }
    }                                               

    private void reportTypeSelectorItemStateChanged(java.awt.event.ItemEvent evt) {                                                    
        // This passes on every item event, with no loading check and no state filter, so both
        // events of one selection change arrive in processReportTypeComboBoxSelection.
        processReportTypeComboBoxSelection(evt);
    }                                                   

    private void clientMonthSelectorItemStateChanged(java.awt.event.ItemEvent evt) {                                                     
        // Like the report type handler, both events of a change pass through here and the loading
        // flag is not consulted.
        processClientReportMonthsComboBoxSelection(evt);
    }                                                    

    private void invoiceDateRangeSelectorItemStateChanged(java.awt.event.ItemEvent evt) {                                                          
        // A selection change fires a DESELECTED event for the old item and a SELECTED event for
        // the new one. Skipping DESELECTED means selectReport runs once per change. This handler
        // runs even while selectors are loading.
        if(evt.getStateChange() != ItemEvent.DESELECTED) {
            selectReport();
        }
    }                                                         

    private void invoiceSubTotalSelectorItemStateChanged(java.awt.event.ItemEvent evt) {                                                         
        if (!loadingSelectors) {
            if(evt.getStateChange() != ItemEvent.DESELECTED) {
                
            }
        }
    }                                                        

    private void recordSelectorItemStateChanged(java.awt.event.ItemEvent evt) {                                                
        if (!loadingSelectors) {
            if(evt.getStateChange() != ItemEvent.DESELECTED) {
                
            }
        }
    }                                               

    private void clientButtonActionPerformed(java.awt.event.ActionEvent evt) {                                             
        // The toolbar buttons and the matching menu items below call the same targets, so a change
        // to one should be made to its twin.
        TherapistPro4.getInstance().requestFocus();
    }                                            

    private void appointmentsButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                   
        AppointmentSystemGUI.getInstance();
    }                                                  

    private void herbsButtonActionPerformed(java.awt.event.ActionEvent evt) {                                            
        HerbsGUI.Herbs();
    }                                           

    private void stockButtonActionPerformed(java.awt.event.ActionEvent evt) {                                            
        StockGUI.StockGUI();
    }                                           

    private void prescriptionsButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                    
        PrescriptionsGUI.PrescriptionsGUI();
    }                                                   

    private void conditionsButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                 
        ConditionGUI.ConditionGUI();
    }                                                

    private void invoicingButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                
        InvoicingGUI.InvoicingGUI();
    }                                               

    private void reportsButtonActionPerformed(java.awt.event.ActionEvent evt) {                                              
        ReportsGUI.Reports();
    }                                             

    private void adminButtonActionPerformed(java.awt.event.ActionEvent evt) {                                            
        AdministrationGUI.Administration();
    }                                           

    private void printButtonActionPerformed(java.awt.event.ActionEvent evt) {                                            
        // The print button and the print menu item both go through processPrintButton, so printing
        // behaves the same from either.
        processPrintButton();
    }                                           

    private void helpButtonActionPerformed(java.awt.event.ActionEvent evt) {                                           
        TherapistProHelpGUI.Help();
    }                                          

    private void printMIActionPerformed(java.awt.event.ActionEvent evt) {                                        
            processPrintButton();
    }                                       

    private void exitMIActionPerformed(java.awt.event.ActionEvent evt) {                                       
        exitGUI();
    }                                      

    private void viewMIActionPerformed(java.awt.event.ActionEvent evt) {                                       
                   processViewButton();
    }                                      

    private void cancelMIActionPerformed(java.awt.event.ActionEvent evt) {                                         
                 processCancelButton();
    }                                        

    private void clientCareMIActionPerformed(java.awt.event.ActionEvent evt) {                                             
        TherapistPro4.getInstance().requestFocus();
    }                                            

    private void apptMIActionPerformed(java.awt.event.ActionEvent evt) {                                       
        AppointmentSystemGUI.getInstance();
    }                                      

    private void herbsMIActionPerformed(java.awt.event.ActionEvent evt) {                                        
        HerbsGUI.Herbs();
    }                                       

    private void stockMIActionPerformed(java.awt.event.ActionEvent evt) {                                        
        StockGUI.StockGUI();
    }                                       

    private void prescriptionsMIActionPerformed(java.awt.event.ActionEvent evt) {                                                
        PrescriptionsGUI.PrescriptionsGUI();
    }                                               

    private void conditionsMIActionPerformed(java.awt.event.ActionEvent evt) {                                             
        ConditionGUI.ConditionGUI();
    }                                            

    private void invoicingMIActionPerformed(java.awt.event.ActionEvent evt) {                                            
        InvoicingGUI.InvoicingGUI();
    }                                           

    private void reportsMIActionPerformed(java.awt.event.ActionEvent evt) {                                          
    }                                         

    private void adminMIActionPerformed(java.awt.event.ActionEvent evt) {                                        
        AdministrationGUI.Administration();
    }                                       

    private void helpMenuItemActionPerformed(java.awt.event.ActionEvent evt) {                                             
        TherapistProHelpGUI.Help();
    }                                            

    private void userGuideMenuItemActionPerformed(java.awt.event.ActionEvent evt) {                                                  
        TherapistProHelpGUI.UserGuide();
    }                                                 

    private void aboutHelpMenuItemActionPerformed(java.awt.event.ActionEvent evt) {                                                  
        TherapistProHelpGUI.About();
    }      
    
    private void reportTypeSelectorActionPerformed(java.awt.event.ActionEvent evt) {                                                  
        
    }                                                 

    private void invoiceDateRangeSelectorActionPerformed(java.awt.event.ActionEvent evt) {      
        
    }    
    
    // The create button either builds the report or, when relabelled, creates an email
    private void createButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // The button label alone picks the action, so wherever the text is set decides what a
        // click does. Any label other than "Create", in any letter case, goes to createEmail.
        if (createButton.getText().equalsIgnoreCase("Create")) {
            showReport();
        } else {
            createEmail();
        }
    }
    
    
}
