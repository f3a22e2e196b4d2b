/*
 * Tests ExcelUtil against workbooks that POI writes into a temporary conf folder, using the same
 * settings the frame passes in, and checks both the message text and the generated files. As the
 * assertions show, each sheet starts with four header rows: c/s/cs flags choosing client or server
 * output, types, field names and descriptions. Data rows follow. Sheets named label|Name are
 * written to ConfName.json, and a sheet ending in _2 joins the same file.
 */
package com.brimemex.excel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JTextArea;
import javax.tools.ToolProvider;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 通过startProcess()执行，与主窗口的调用方式相同；工作簿由测试用POI生成
 */
public class ExcelUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private File conf, client, server, entity;

	@Before
	public void setUp() throws IOException {
		conf = tmp.newFolder("conf");
		client = tmp.newFolder("client");
		server = tmp.newFolder("server");
		entity = tmp.newFolder("entity");
	}

	/** 每行一个数组：String、数字、Boolean各写成对应类型的单元格，null为空单元格 */
	private static void addSheet(Workbook wb, String name, Object[]... rows) {
		Sheet sheet = wb.createSheet(name);
		for (int r = 0; r < rows.length; r++) {
			Row row = sheet.createRow(r);
			for (int c = 0; c < rows[r].length; c++) {
				Object v = rows[r][c];
				// Every Number becomes a double, so 1 is stored as 1.0, and 10000000000 stays
				// exact because it fits in a double's mantissa. A null matches no branch, so no
				// cell is created and POI sees it as blank.
				if (v instanceof String) row.createCell(c).setCellValue((String) v);
				else if (v instanceof Number) row.createCell(c).setCellValue(((Number) v).doubleValue());
				else if (v instanceof Boolean) row.createCell(c).setCellValue((Boolean) v);
			}
		}
	}

	private File save(Workbook wb, String name) throws IOException {
		File file = new File(conf, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			wb.write(out);
		}
		return file;
	}

	/**
	 * Reads the message text right after startProcess() returns, so the assertions rely on the run
	 * having finished by then. The three output folders get a trailing separator, as the frame's
	 * fields require.
	 */
	private String run(boolean isGenClient, boolean isGenServer) {
		JTextArea showMsg = new JTextArea();
		ExcelUtil excelUtil = new ExcelUtil(isGenClient, isGenServer, showMsg);
		excelUtil.pathConfFile = conf.getPath();
		excelUtil.pathClientFile = client.getPath() + File.separator;
		excelUtil.pathServerFile = server.getPath() + File.separator;
		excelUtil.pathEntity = entity.getPath() + File.separator;
		excelUtil.entityPackage = "com.test.entity";
		// This path is relative to the working directory, so the tests expect to run from the
		// project root.
		excelUtil.pathFreemarkerTmpl = "src/main/resources/template";
		excelUtil.startProcess();
		return showMsg.getText();
	}

	private static JSONArray readJSON(File file) throws IOException {
		// The files are decoded as UTF-8, and the Chinese name assertions depend on that encoding.
		return JSON.parseArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void clientDataJoinsSheetGroupWithClientColumns() throws Exception {
		Workbook wb = new XSSFWorkbook();
		Object[][] header = {
				{ "cs", "c", "s", "c" },
				{ "int", "String", "int", "double" },
				{ "ID", "name", "price", "weight" },
				{ "编号", "名称", "价格", "重量" } };
		// Item and Item_2 share the name Item and must merge into one ConfItem.json with two rows,
		// in sheet order.
		addSheet(wb, "物品|Item", header[0], header[1], header[2], header[3],
				new Object[] { 1, "剑", 10, 1.5 });
		addSheet(wb, "物品|Item_2", header[0], header[1], header[2], header[3],
				new Object[] { 2, null, 20, null });
		// This empty sheet without a |Name part must add no file, because only ConfItem.json may
		// appear.
		addSheet(wb, "说明");
		save(wb, "Item.xlsx");

		String msg = run(true, false);

		assertTrue(msg, msg.endsWith("√处理完毕,处理配置文件 1 个"));
		assertEquals(Arrays.asList("ConfItem.json"), Arrays.asList(client.list()));
		JSONArray rows = readJSON(new File(client, "ConfItem.json"));
		assertEquals(2, rows.size());
		JSONObject first = rows.getJSONObject(0);
		// The three keys come from the c and cs columns (ID, name, weight). The s-only price
		// column is left out, and ID appears lower-cased as id.
		assertEquals(3, first.size());
		assertEquals(1, first.getIntValue("id"));
		assertEquals("剑", first.getString("name"));
		assertEquals(1.5, first.getDoubleValue("weight"), 0);
		// Blank cells come out as type defaults: an empty string for String and 0.0 for double.
		JSONObject blank = rows.getJSONObject(1);
		assertEquals(2, blank.getIntValue("id"));
		assertEquals("", blank.getString("name"));
		assertEquals(0.0, blank.getDoubleValue("weight"), 0);
	}

	@Test
	public void serverDataAndEntityClassThatCompiles() throws Exception {
		Workbook wb = new XSSFWorkbook();
		addSheet(wb, "物品|Item",
				new Object[] { "cs", "s", "s", "s", "s", "c" },
				new Object[] { "int", "String", "boolean", "json", "long", "double" },
				new Object[] { "ID", "name", "sale", "attr", "total", "weight" },
				new Object[] { "编号", "名称", "可出售", "属性", "总量", "重量" },
				new Object[] { 1, "剑", true, "{\"atk\":5}", 10000000000L, 1.5 },
				new Object[] { 2, "盾", false, null, 3, 2.5 });
		save(wb, "Item.xlsx");

		String msg = run(false, true);

		assertFalse(msg, msg.contains("☢"));
		JSONArray rows = readJSON(new File(server, "ConfItem.json"));
		assertEquals(2, rows.size());
		JSONObject first = rows.getJSONObject(0);
		// The five keys are the s and cs columns. The c-only weight column is omitted.
		assertEquals(5, first.size());
		assertEquals(1, first.getIntValue("id"));
		assertEquals("剑", first.getString("name"));
		assertTrue(first.getBooleanValue("sale"));
		assertEquals("{\"atk\":5}", first.getString("attr"));
		// 10000000000 is beyond int range, so it survives only through the long column type.
		assertEquals(10000000000L, first.getLongValue("total"));
		// A blank json cell is expected as the text {}.
		assertEquals("{}", rows.getJSONObject(1).getString("attr"));

		File java = new File(entity, "ConfItem.java");
		String source = new String(Files.readAllBytes(java.toPath()), StandardCharsets.UTF_8);
		assertTrue(source, source.contains("package com.test.entity;"));
		// The constructor takes primitives for the int, boolean and long columns and a String for
		// json, while the getter for the int column returns Integer.
		assertTrue(source, source.contains("public ConfItem(int id, String name, boolean sale, String attr, long total)"));
		assertTrue(source, source.contains("conf.getInteger(\"id\"), conf.getString(\"name\"), conf.getBoolean(\"sale\")"));
		assertTrue(source, source.contains("public Integer getId()"));
		// Locates the fastjson jar or class folder on the test classpath, because the generated
		// class uses JSONObject. A javac result of 0 means the generated source compiles.
		String fastjson = new File(JSONObject.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		int result = ToolProvider.getSystemJavaCompiler().run(null, null, null, "-encoding", "UTF-8",
				"-cp", fastjson, "-d", tmp.newFolder("classes").getPath(), java.getPath());
		assertEquals(0, result);
	}

	@Test
	public void cleanRemovesOldJsonOnly() throws Exception {
		// Even with no workbooks, a client run must delete the stale ConfOld.json but keep
		// readme.txt.
		File oldJson = new File(client, "ConfOld.json");
		File other = new File(client, "readme.txt");
		assertTrue(oldJson.createNewFile() && other.createNewFile());

		run(true, false);

		assertFalse(oldJson.exists());
		assertTrue(other.exists());
	}

	@Test
	public void problemsAreReportedAndRunGoesOn() throws Exception {
		Workbook wb = new XSSFWorkbook();
		// The blank ID sits at sheet row index 5, reported 1-based as row 6, column 1. That row is
		// dropped, while the rows around it are still exported, leaving two rows with id 3 last.
		addSheet(wb, "物品|Item",
				new Object[] { "cs", "cs" },
				new Object[] { "int", "String" },
				new Object[] { "ID", "name" },
				new Object[] { "编号", "名称" },
				new Object[] { 1, "剑" },
				new Object[] { null, "盾" },
				new Object[] { 3, "弓" });
		save(wb, "Item.xlsx");
		wb = new XSSFWorkbook();
		// Skill lacks the label|Name form and is reported as an illegal sheet name. The next sheet
		// in the same workbook must still reach ConfMagic.json.
		addSheet(wb, "Skill",
				new Object[] { "s" },
				new Object[] { "int" },
				new Object[] { "ID" },
				new Object[] { "编号" },
				new Object[] { 1 });
		addSheet(wb, "技能|Magic",
				new Object[] { "s" },
				new Object[] { "int" },
				new Object[] { "ID" },
				new Object[] { "编号" },
				new Object[] { 7 });
		save(wb, "Skill.xlsx");

		String msg = run(true, true);

		assertTrue(msg, msg.contains("☢sheet:物品|Item,6行,1列,数据异常"));
		assertTrue(msg, msg.contains("非法Sheet名称  <ConfSkill>"));
		JSONArray rows = readJSON(new File(client, "ConfItem.json"));
		assertEquals(2, rows.size());
		assertEquals(3, rows.getJSONObject(1).getIntValue("id"));
		JSONArray magic = readJSON(new File(server, "ConfMagic.json"));
		assertEquals(1, magic.size());
		assertEquals(7, magic.getJSONObject(0).getIntValue("id"));
		// Both workbooks count as processed even though one of their sheets failed.
		assertTrue(msg, msg.endsWith("√处理完毕,处理配置文件 2 个"));

		// A conf folder that doesn't exist must give the directory-not-found failure message.
		conf = new File(tmp.getRoot(), "missing");
		msg = run(true, false);
		assertTrue(msg, msg.contains("☢导入失败!没有找到配置文件所在的目录"));
	}

	@Test
	public void xlsBlankCellsBooleanTypeAndOtherFiles() throws Exception {
		// HSSFWorkbook writes the older .xls format, so this covers the second file format.
		Workbook wb = new HSSFWorkbook();
		addSheet(wb, "物品|Item",
				new Object[] { "cs", "c", "c" },
				new Object[] { "int", "int", "Boolean" },
				new Object[] { "ID", "count", "sale" },
				new Object[] { "编号", "数量", "可出售" },
				new Object[] { 1, null, true },
				new Object[] { 2, 5, null });
		File xls = save(wb, "Item.xls");
		// The final count of 1 shows that Item.xls.bak is not read as a workbook.
		Files.copy(xls.toPath(), new File(conf, "Item.xls.bak").toPath());

		String msg = run(true, false);

		assertFalse(msg, msg.contains("☢"));
		JSONArray rows = readJSON(new File(client, "ConfItem.json"));
		// A blank int cell gives 0. The Boolean column yields true for the first row and false for
		// the blank cell in the second.
		assertEquals(0, rows.getJSONObject(0).getIntValue("count"));
		assertEquals(Boolean.TRUE, rows.getJSONObject(0).getBoolean("sale"));
		assertEquals(Boolean.FALSE, rows.getJSONObject(1).getBoolean("sale"));
		assertTrue(msg, msg.endsWith("√处理完毕,处理配置文件 1 个"));
	}
}
