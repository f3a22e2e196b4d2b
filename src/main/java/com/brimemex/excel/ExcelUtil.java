/*
 * Runs on its own thread and turns every .xls/.xlsx file in pathConfFile into JSON data files and,
 * for server output, Java entity sources rendered from a FreeMarker template. startProcess first
 * deletes earlier output by suffix, then hands each spreadsheet to getWorkBook, which walks its
 * sheets and calls getSheetData to add rows to resultsServer/resultsClient and column descriptions
 * to entityInfos. When the next sheet's entity name differs, startGenProcessAndClean writes the
 * collected lists and resets them, so adjacent sheets sharing a name merge into one output. Each
 * sheet has a marker row 0, a type row 1, an English-name row 2 and a note row 3, followed by data
 * rows. Progress and errors are appended to the JTextArea.
 */
package com.brimemex.excel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import freemarker.template.Configuration;
import freemarker.template.DefaultObjectWrapper;
import freemarker.template.Template;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JTextArea;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * 
 * 读取Excel文件并生成Json文件
 *
 */
public class ExcelUtil extends Thread {

	/**
	 * Counts only the spreadsheet files handled in the latest startProcess run, which resets it to
	 * zero.
	 */
	private int countConfFile = 0;
	public String suffixConf = ".json";
	public String suffixEntity = ".java";
	
	/**
	 * Output directories are joined to file names by plain concatenation, so each must end with a
	 * path separator.
	 */
	public String pathServerFile = "d:\\server\\";
	public String pathClientFile = "d:\\client\\";
	public String pathEntity = "D:\\MyWorkspace\\PWReadExcel\\src\\com\\pwrd\\entity\\";
	public String entityPackage = "com.brimemex.entity";
	/**
	 * Must be set before the thread starts; startProcess reports an error when it is not an
	 * existing directory.
	 */
	public String  pathConfFile = "";
	/**
	 * Directory that must contain ExcelToJava.ftl, which genJavaConfEntity loads.
	 */
	public String pathFreemarkerTmpl = "D:\\MyWorkspace\\PWReadExcel\\src\\com\\pwrd\\template";
	
	/**
	 * Zero-based header row indexes; data rows start right after flagNameCN.
	 */
	private int flagCS = 0;
	private int flagType = 1;
	private int flagNameEN = 2;
	private int flagNameCN = 3;
	/**
	 * Set from column 0's type on each data row, with int mapped to Integer, and read by the next
	 * genJavaConfEntity; a group without data rows keeps the value from the sheet before.
	 */
	private String idType = "String";
	
	private JTextArea showMsg;
	/**
	 * Shared between getSheetData, which appends, and startGenProcessAndClean, which writes and
	 * replaces them, so rows from every sheet of one group pile up here.
	 */
	List<Map<Object, Object>> resultsServer = new ArrayList<Map<Object, Object>>();
	List<Map<Object, Object>> resultsClient = new ArrayList<Map<Object, Object>>();
	/**
	 * Replaced at the start of each getSheetData call, so for a multi-sheet group only the last
	 * sheet's columns reach the entity.
	 */
	List<Map<String, String>> entityInfos = new ArrayList<Map<String, String>>();
	private boolean isGenClient;
	private boolean isGenServer;
	private Map<String, String> entityInfoMap = new HashMap<String, String>();
	/**
	 * The flags choose which outputs are produced; paths are public fields set after construction.
	 */
	public ExcelUtil(boolean isGenClient,boolean isGenServer,JTextArea showMsg) {
		this.isGenClient = isGenClient;
		this.isGenServer = isGenServer;
		this.showMsg = showMsg;
	}
	public void run(){
		startProcess();
	}
	/**
	 * 执行开始标志
	 */
	public void startProcess(){
		// An exception from cleaning or listing ends the whole run with one message; errors inside
		// a workbook are caught in getWorkBook.
		try {
			/**
			 * 首先删除所有已经生成的文件
			 */
			if(isGenClient){
				showMsg.append("√清理已生成的<客户端>数据\n");
				// Old output is removed before any spreadsheet is read, so a failed run leaves the
				// directory without the earlier .json files.
				cleanFileBySuffix(suffixConf, pathClientFile);
			}
			if(isGenServer){
				showMsg.append("√清理已生成的<服务器端>数据\n");
				cleanFileBySuffix(suffixConf, pathServerFile);
				cleanFileBySuffix(suffixEntity, pathEntity);
			}
			/**
			 * 查找配置文件
			 */
			File f = new File(pathConfFile);
			if(f.isDirectory()){
				File[] files = f.listFiles();
				showMsg.append("发现文件 " + files.length + " 个\n");
				countConfFile = 0;
				for(int i = 0 ; i < files.length ; i ++ ){
					String filePathName = files[i].getPath();
					// The suffix test is case-sensitive, so ".XLS" files are skipped and only
					// logged to the console.
					if(filePathName.endsWith(".xls") || filePathName.endsWith(".xlsx")){
						showMsg.append("开始处理: " + "<"+ filePathName +">\n");
						// Moving the caret to the end keeps the newest message in view.
						showMsg.setCaretPosition(showMsg.getText().length());
						countConfFile ++;
						getWorkBook(filePathName,isGenClient,isGenServer);
					}else{
						System.out.println("☢非法配置文件，忽略处理! " + filePathName + " \n");
					}
				}
				showMsg.append("√处理完毕,处理配置文件 " + countConfFile + " 个");
				showMsg.setCaretPosition(showMsg.getText().length());
			}else{
				showMsg.append("☢导入失败!没有找到配置文件所在的目录： " + f.getPath() + "\n");
			}
		} catch (Exception e) {
			showMsg.append("☢未知错误，原因:" + e.getMessage()+"\n");
		}
	}
	/**
	 * 
	 * @param excelFile 文件名
	 * @param isGenClient 生成客户端数据
	 * @param isGenServer 生成服务器数据
	 * @throws InvalidFormatException
	 * @throws IOException
	 * @throws FileNotFoundException 
	 */
	public void getWorkBook(String excelFile, boolean isGenClient,
			boolean isGenServer) throws FileNotFoundException, IOException,
			InvalidFormatException {
		// Try-with-resources closes workbook and stream; an exception escaping the sheet loop is
		// reported here and skips the remaining sheets of this file.
		try (FileInputStream in = new FileInputStream(new File(excelFile));
				Workbook workbook = WorkbookFactory.create(in)) {
			int totalSheet = workbook.getNumberOfSheets();
			/**
			 * 一个文件是多个工作表(Sheet)
			 * Sheet名即XLS文件的命名规则，前缀指明配置模块，有些模块是多个Sheet共存
			 */
			String sheetName = "";
			String sheetNameNext = "";
			// Grouping example: sheets "物品|Item_1", "物品|Item_2", "技能|Skill" give entity names
			// Item, Item, Skill; at index 1 the next name is Skill, so ConfItem is written from
			// both Item sheets, and at index 2 the next name is "", so ConfSkill is written.
			for (int i = 0; i < totalSheet; i++) {
				Sheet sheet = workbook.getSheetAt(i);
				sheetName = checkPrefix(sheet).get("entityName");
				// Only the entity part after '|' is tested, so a Chinese display name before the
				// bar is allowed.
				if(!findChineseFromStr(sheetName)){
					getSheetData(sheet);
					if(i+1<totalSheet){
						sheetNameNext = checkPrefix(workbook.getSheetAt(i+1)).get("entityName");
					}else{
						sheetNameNext = "";
					}
					/**
					 * 当一系列相同的sheet名字处理完了之后会独立处理
					 */
					if(!sheetName.equalsIgnoreCase(sheetNameNext)){
						try {
							// Write errors are reported per group; the finally block in
							// startGenProcessAndClean still resets the lists, so the next group
							// starts empty.
							startGenProcessAndClean(sheet, isGenClient, isGenServer);
						} catch (Exception e) {
							showMsg.append("☢处理<" + excelFile +">时异常，原因: " + e.getMessage() + "\n");
						}
						entityInfoMap = new HashMap<String, String>();
					}
				}else{
					System.out.println("☢Sheet名称包含中文，忽略处理! " + "Sheet名称: <" + sheetName + "> \n");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			showMsg.append("☢处理<" + excelFile +">时异常，原因: " + e.getMessage() + "\n");
		}
	}
	/**
	 * 获取sheet数据
	 * @param sheet
	 */
	private void getSheetData(Sheet sheet) throws Exception {
		// getLastRowNum is a zero-based index, so 0 means at most one row; a sheet holding only
		// the four header rows yields entity columns but no data.
		int totalCount = sheet.getLastRowNum();// 总记录数
		if(totalCount==0){
			showMsg.append("☢sheet:"+sheet.getSheetName()+",数据异常,请检查\n");
			return;
		}
		// getLastCellNum is one past the last column index of the marker row flagCS.
		int totalColume = sheet.getRow(flagCS).getLastCellNum();//总列数
		entityInfos = new ArrayList<Map<String, String>>();
		// Starting at flagNameCN makes the first pass a header pass that only collects entity
		// columns; data is read from row 4 on.
		for (int row = flagNameCN; row <= totalCount; row++) {
			Map<Object, Object> serverMap = new HashMap<Object, Object>();
			Map<Object, Object> clientMap = new HashMap<Object, Object>();
			for (int colume = 0; colume < totalColume; colume++) {
				try {
					Cell cellSOrC = sheet.getRow(flagCS).getCell(colume);
					// A blank marker drops the column from both JSON outputs and from the entity.
					if (cellSOrC == null || cellSOrC.getCellType() == Cell.CELL_TYPE_BLANK){
						/**
						 * 服务器客户端标识存在空格，表示这列不处理
						 */
						continue;
					}
					// For a row with no cells getRow returns null, and the exception is caught
					// below and reported as bad data.
					Cell cell = sheet.getRow(row).getCell(colume);
					String type = sheet.getRow(flagType).getCell(colume).getStringCellValue();// 数据类型
					// Any marker text containing "s" goes to the server and any containing "c" to
					// the client, so "cs" feeds both.
					String serverOrClient = sheet.getRow(flagCS).getCell(colume).getStringCellValue().toLowerCase();
					if (row <= flagNameCN) {
						if (serverOrClient.contains("s")) {
							// 当前列需要生成服务器端实体属性，每列使用独立的Map
							entityInfoMap = new HashMap<String, String>();
							// json columns become String properties in the entity.
							entityInfoMap.put("type", type.equalsIgnoreCase("json")?"String":type);
							String nameEn = sheet.getRow(flagNameEN).getCell(colume).getStringCellValue();
							// Column 0's name is lowercased, e.g. "ID" becomes "id", so the entity
							// property and JSON key match.
							if(colume==0)nameEn = toLowerCase(nameEn.toUpperCase());
							entityInfoMap.put("name", nameEn);
							entityInfoMap.put("note", sheet.getRow(flagNameCN).getCell(colume).getStringCellValue());
							entityInfos.add(entityInfoMap);	
						}
						continue;
					}
					if (colume == 0 && (cell == null || cell.getCellType() == Cell.CELL_TYPE_BLANK)) 
						throw new Exception("ID列不能为空!");
					// idType follows column 0's declared type, not the cell's content.
					if(colume == 0) idType = type.equalsIgnoreCase("int")?"Integer":type; // ID列的数据类型
					if (cell == null || cell.getCellType() == Cell.CELL_TYPE_BLANK) {
						// A blank cell is swapped for a scratch cell at row 16383, column 255 (the
						// last column .xls allows) of this sheet, filled with a default for the column
						// type: 0 for int and long, 0.0 for double, false for boolean, "{}" for json
						// and "" otherwise.
						// The switch below then treats it like any filled cell.
						cell = sheet.createRow(16383).createCell(255);
						if (type.equalsIgnoreCase("int") || type.equalsIgnoreCase("long")) {
							cell.setCellValue(0);
						} else if (type.equalsIgnoreCase("double")) {
							cell.setCellValue(0.0);
						} else if (type.equalsIgnoreCase("boolean")) {
							cell.setCellValue(false);
						} else if(type.equalsIgnoreCase("json")){
							cell.setCellValue("{}");
						}else{
							cell.setCellValue("");
						}
					}
					String fieldNameEN = sheet.getRow(flagNameEN).getCell(colume).getStringCellValue();
					if(colume == 0) fieldNameEN = toLowerCase(fieldNameEN.toUpperCase());
					if(fieldNameEN.equals("value")) System.out.println(fieldNameEN);
					// The branch follows the cell's own type, not the column type: a number typed
					// into a String column takes the numeric branch and is stored as "12".
					switch (cell.getCellType()) {
					case Cell.CELL_TYPE_STRING:
						// Malformed JSON throws here, before anything is put, so the cell is
						// reported and left out of both maps.
						if(type.equalsIgnoreCase("json")) 
							checkJSONFormat(cell.getStringCellValue());
						String value = cell.getStringCellValue();
						if (serverOrClient.contains("c")) 
							checkDataByType(clientMap, fieldNameEN, type, value);
						if (serverOrClient.contains("s")) 
							checkDataByType(serverMap, fieldNameEN, type, value);
							break;
					case Cell.CELL_TYPE_NUMERIC:
						 // The shortest decimal of the double, without trailing zeros or an exponent,
						 // so 12.0 gives "12", 0.1 gives "0.1" and 1.0E10 gives "10000000000", which
						 // Integer.parseInt and Long.parseLong accept. A value of 12.5 in an int
						 // column makes parseInt throw, and the cell is reported below.
						 value = formatSciNot(cell.getNumericCellValue());
						if (serverOrClient.contains("c")) 
							checkDataByType(clientMap, fieldNameEN, type, value);
						if (serverOrClient.contains("s")) 
							checkDataByType(serverMap, fieldNameEN, type, value);
						break;
					// A formula's cached number is stored as a Double whatever the column type; a
					// formula with a text result makes getNumericCellValue throw, and it is
					// reported below.
					case Cell.CELL_TYPE_FORMULA:
						if (serverOrClient.contains("c")) clientMap.put(fieldNameEN, cell.getNumericCellValue());
						if (serverOrClient.contains("s")) serverMap.put(fieldNameEN, cell.getNumericCellValue());
						break;
					case Cell.CELL_TYPE_BOOLEAN:
						// Boolean cells are accepted only in boolean columns; blank boolean cells
						// arrive here as the scratch cell set to false.
						if (!type.equalsIgnoreCase("boolean")) throw new Exception("数据类型不应当是Boolean类型");
						if (serverOrClient.contains("c")) clientMap.put(fieldNameEN, cell.getBooleanCellValue());
						if (serverOrClient.contains("s")) serverMap.put(fieldNameEN, cell.getBooleanCellValue());
						break;
					default:
						throw new Exception("未知数据类型！");
					}
				} catch (Exception e) {
					e.printStackTrace();
					showMsg.append("☢sheet:"+sheet.getSheetName()+","+(row+1)+"行,"+(colume+1)+"列,数据异常，请检查\n");
					// ID列有问题的数据行不生成
					if (colume == 0 && row > flagNameCN) break;
				}
			}
			// 统一放到结果集中去，待生成
			if(!serverMap.isEmpty()) resultsServer.add(serverMap);
			if(!clientMap.isEmpty()) resultsClient.add(clientMap);
		}
	}

	/**
	 * 在同一个Excel文件中的一系列相同前缀的sheet(name)处理完了后才能处理
	 * @param sheet
	 * @param isGenClient
	 * @param isGenServer
	 * @throws Exception
	 */
	private void startGenProcessAndClean(Sheet sheet, boolean isGenClient,
			boolean isGenServer) throws Exception {
		// The name is parsed from the group's last sheet, so "物品|Item_2" gives ConfItem.json and
		// ConfItem.java.
		Map<String, String> map = checkPrefix(sheet);
		String fileName = map.get("entityName");
		String fileNameCN = map.get("entityNameCN");
		fileName = "Conf"+fileName;
		try {
			// The client file is written first; if it throws, the server JSON and entity for this
			// group are skipped.
			if(isGenClient) genJSONFile(pathClientFile,fileName,resultsClient);
			if(isGenServer){
				genJSONFile(pathServerFile, fileName, resultsServer);
				// genJavaConfEntity throws when the sheet name has no part before '|', after the
				// server JSON has already been written.
				genJavaConfEntity(fileName,fileNameCN,pathEntity,entityPackage,entityInfos);
			}
		} finally {
			/**
			 * 处理完毕之后要清空数据，生成失败时也一样
			 */
			resultsServer = new ArrayList<Map<Object, Object>>();
			resultsClient = new ArrayList<Map<Object, Object>>();
			entityInfos = new ArrayList<Map<String, String>>();
		}
	}
	/**
	 * 生成JSON文件
	 * @param filePath JSON文件生成路径
	 * @param name 文件名
	 */
	private void genJSONFile(String filePath, String name, List<Map<Object, Object>> resultList) throws Exception {
		String filePathName = filePath+name+suffixConf;
		File file = new File(filePathName);
		File path = new File(filePath);
		if(!path.exists()){
			showMsg.append("√目录创建成功: " + filePath + "\n");
			path.mkdirs();
		}
		// Existing files are never overwritten. startProcess clears them first, so a clash here
		// means two sheet groups produced the same name; getWorkBook reports the exception and
		// goes on with the next sheet.
		if (!file.exists()) {
			file.createNewFile();
			FileOutputStream writerStream = new FileOutputStream(file);
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(writerStream, "UTF-8"));
			// The whole list is written as one JSON array of row objects, e.g.
			// [{"id":1,"name":"a"}], with keys in HashMap order.
			writer.write(JSON.toJSONString(resultList));
			writer.close();
		} else {
			throw new Exception("重名文件存在，执行中断");
		}
	}
	/**
	 * 解析Sheet名称，得到实体名(entityName)和中文名(entityNameCN)
	 * 
	 * @param sheet
	 * @return
	 */
	private Map<String, String> checkPrefix(Sheet sheet) {
		String name = sheet.getSheetName();
		Map<String, String> map = new HashMap<String, String>();
		if (name.contains("_")) { // name = Game_50000
			// Only text before the first underscore is kept, e.g. "A_B_C" becomes "A"; a name
			// without '|' leaves entityNameCN unset.
			name = name.substring(0, name.indexOf("_"));
		}
		if(name.contains("|")){
			map.put("entityNameCN", name.substring(0, name.indexOf("|")));
			map.put("entityName", name.substring(name.indexOf("|")+1, name.length()));
		}else{
			map.put("entityName", name);
		}
		return map;
	}
	/**
	 * 判断JSON数据的格式是否正确
	 * @param json
	 */
	private void checkJSONFormat(String json){
		// Only the exception matters; the parsed value is discarded.
		JSONObject.parse(json);
	}
	/**
	 * 生成Bean文件
	 * @param entityName 类名
	 * @param entityNameCN 类名中文
	 * @param filePath 生成的文件所在路径
	 * @param packageName 包名
	 * @param entityInfos 实体的具体信息(属性名和类型)
	 */
	private void genJavaConfEntity(String entityName, String entityNameCN, String filePath,String packageName ,List<Map<String, String>> entityInfos) throws Exception{
		if(entityNameCN == null || entityNameCN.equals("")) throw new Exception("执行中断!非法Sheet名称  <"+entityName+">");
		// A new Configuration is built and the template reloaded on each call.
		Configuration cfg = new Configuration();
		cfg.setDirectoryForTemplateLoading(new File(pathFreemarkerTmpl));
		cfg.setObjectWrapper(new DefaultObjectWrapper());
		cfg.setEncoding(Locale.getDefault(), "UTF-8");
		Template temp = cfg.getTemplate("ExcelToJava.ftl");
		Map<String, Object> root = new HashMap<String, Object>();
		root.put("entityName", entityName);
		root.put("packageName", packageName);
		root.put("entityNameCN", entityNameCN);
		/** Entity类ID的数据类型*/
		root.put("idType", idType);
		// The template gets properties as a HashSet, so their order is not column order and
		// columns with identical type, name and note collapse into one.
		Set<Map<String, String>> properties = new HashSet<Map<String,String>>();
		root.put("properties", properties);
		String paramMethod = "";
		String paramInit = "";
		int records = 0;
		// For columns int id and String name this builds paramMethod "int id, String name" and
		// paramInit "conf.getInteger(\"id\"), conf.getString(\"name\")", both in column order.
		for (Map<String, String> entity : entityInfos) {
			properties.add(entity);
			paramMethod = paramMethod+entity.get("type")+" "+entity.get("name");
			String type = entity.get("type");
			// Types other than int, boolean, double and long, json included, are read with
			// getString.
			if(type.equalsIgnoreCase("int")){
				paramInit = paramInit+ "conf.getInteger"+"(\""+entity.get("name")+"\")";
			}else if(type.equalsIgnoreCase("boolean")){
				paramInit = paramInit+ "conf.getBoolean"+"(\""+entity.get("name")+"\")";
			}else if(type.equalsIgnoreCase("double")){
				paramInit = paramInit+ "conf.getDouble"+"(\""+entity.get("name")+"\")";
			}else if(type.equalsIgnoreCase("long")){
				paramInit = paramInit+ "conf.getLong"+"(\""+entity.get("name")+"\")";
			}else{
				paramInit = paramInit+ "conf.getString"+"(\""+entity.get("name")+"\")";
			}
			records ++;
			if (records != entityInfos.size()) {
				paramMethod = paramMethod + ", ";
				paramInit = paramInit + ", ";
			}
			// Breaks paramInit after every fourth argument but not after the last; nine fields
			// break after the fourth and eighth.
			if(records%4==0 && records!= entityInfos.size()) paramInit = paramInit+"\n"+"\t\t\t\t";
		}
		root.put("paramMethod", paramMethod);
		root.put("paramInit", paramInit);
		File path = new File(filePath);
		if (!path.exists()) {
			showMsg.append("√目录创建成功: " + filePath + "\n");
			path.mkdirs();
		}
		String filePathNameJava = filePath+entityName+suffixEntity;
		File file = new File(filePathNameJava);
		// As with the JSON files, an existing entity file is never overwritten and the exception
		// goes to the caller.
		if (!file.exists()) {
			file.createNewFile();
			FileOutputStream writerStream = new FileOutputStream(file);
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
					writerStream, "UTF-8"));
			try {
				temp.process(root, writer);
				writer.flush();
			} finally {
				writer.close();
			}
		} else {
			throw new Exception("执行中断!重名文件存在");
		}
	}
	/**
	 * 用于清理已经存在的文件
	 * @param suffix 文件后缀名
	 * @param filePath 文件路径
	 */
	public void cleanFileBySuffix(String suffix, String filePath) throws Exception {
		File f = new File(filePath);
		String[] files = f.list();
		// list returns null when the path is missing or not a directory; the run goes on and the
		// directory is created when output is written.
		if (files == null || !f.exists()) {
			showMsg.append("☢清理时错误，未发现目录，稍后将会自动创建: " + filePath + "\n");
			return;
		}
		for (String fileName : files) {
			System.out.println(filePath + fileName);
			File file = new File(filePath + fileName);
			// Only names ending in the suffix are deleted; other files stay.
			if (fileName.endsWith(suffix)) {
				file.delete();
			}
		}
	}
	/**
	 * 判断是否包含中文字符
	 * @param str 需要判断的文本
	 */
	private boolean findChineseFromStr(String str){
		// find succeeds on a single character in the CJK Unified Ideographs range.
		Pattern pattern = Pattern.compile("[\\u4e00-\\u9fa5]+");
		Matcher matcher = pattern.matcher(str);
		return matcher.find();
	}
	/**
	 * 将字符串全部转换为小写
	 * @param str  the string
	 * @return 小写的字符串
	 */
	private String toLowerCase(String str) {
		return str.toLowerCase();
	}
	/**
	 * 格式化科学计数法代表的数字
	 * @param value
	 * @return
	 */
	private String formatSciNot(double value){
		return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
	}
	/**
	 * 根据类型检查数据
	 * @param clientMap
	 * @param fieldNameEN
	 * @param type
	 * @param value
	 */
	private void checkDataByType(Map<Object, Object> clientMap,
			String fieldNameEN, String type, String value) throws Exception {
		// The map may be either side's. "12" in a long column stores 12L, while "abc" in an int
		// column throws NumberFormatException and the caller reports the cell. Text or numbers in
		// a boolean column throw; unlisted types store nothing.
		if (type.equalsIgnoreCase("int")) clientMap.put(fieldNameEN, Integer.parseInt(value));
		else if (type.equalsIgnoreCase("long")) clientMap.put(fieldNameEN, Long.parseLong(value));
		else if (type.equalsIgnoreCase("double")) clientMap.put(fieldNameEN, new Double(value));
		else if (type.equalsIgnoreCase("String") || type.equalsIgnoreCase("json")) clientMap.put(fieldNameEN, value);
		else if (type.equalsIgnoreCase("boolean")) throw new Exception("布尔类型不能配置成数字!");
	}
}
