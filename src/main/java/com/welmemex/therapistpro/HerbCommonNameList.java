package com.welmemex.therapistpro;

/*
 *  HerbCommonNameList.java
 *
 * =====================================================
 */
public class HerbCommonNameList extends HerbList {

	public HerbCommonNameList(){
		fetch();
	}
	public HerbCommonNameList(int herbID){
		whereClause="Herb_Number="+herbID;
		fetch();
	}
	public HerbCommonNameList(String where){
		whereClause=where;
		fetch();
	}

	public HerbCommonNameList(String where,String order){
		whereClause=where;
		orderBy=order;
		fetch();
	}
	
	
	/**
	 * Constructor used for pagination
	 * 
	 * @param where - main search clause
	 * @param order - list order expression
	 * @param page - page number ID
	 */
	public HerbCommonNameList(String where,String order,Integer page){
		whereClause=where;
		orderBy=order;
		pagination=true;
        pageID=page;
        
        fetch();		
	}

	/**
	 * Advanced Constructor used for pagination
	 * 
	 * @param order       - list order expression
	 * @param actionFilter - description list to filter actions on
	 * @param indicationFilter - description list to filter indications on
	 * @param page 		  - page number ID
	 */
	public HerbCommonNameList(String order,String actionFilter,String indicationFilter, Integer page){
		
  
		orderBy=order;
		pagination=true;
        pageID=page;
        action=actionFilter;
        indication=indicationFilter;
           
        fetch();		
	}
	/**
	 * Constructor used for pagination
	 * 
	 * @param where - main search clause
	 * @param order - list order expression
	 * @param page - page number ID
	 * @param perPage - rows per page
	 */
	public HerbCommonNameList(String where,String order,Integer page,Integer perPage){
		whereClause=where;
		orderBy=order;
		pagination=true;
        pageID=page;
        rowsPerPage=perPage;
        fetch();		
	}
	@Override
	protected void setQuery(){
		query="SELECT Herb_Number as number,Common_Name as name from Common_Names ";
		countQuery ="SELECT count(*) as rowCount from Common_Names ";
	}

	
}
