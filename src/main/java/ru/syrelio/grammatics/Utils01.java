/*
 * Static helpers that rewrite exercise text from a compact placeholder notation into HTML, look up
 * exercise metadata, and mark a list of exercise links as done or blocked. Source text uses '$'
 * for '<', braces for a highlighted group, '|' to separate the two variants inside a group and '?'
 * for a variant left empty. The insertRedColor methods, getIshodnik, getFalseIshodnik, getWord and
 * getTrueString each render that notation as a different view. s_href_id3 maps an id prefix to a
 * title and topic, and set_3_5_RedGreen uses it to record in ai_sleduyushy which exercise followed
 * which. Several methods leave results in shared static fields: getTeg3 and getTeg4 set iPosTeg34,
 * get_sPar_212 and get_h2_212 set sPar_212, and udarenie_dell fills the mark positions that
 * udarenie_pos counts, so udarenie_pos only means something after udarenie_dell has run on the
 * same text.
 */
package ru.syrelio.grammatics;

public class Utils01
{
	/**
	 * Capacity of the mark position buffer; udarenie_dell stops recording and removing after this
	 * many marks, so any further marks stay in the returned text.
	 */
	private static final int qUdarenie = 300;

    /**
     * Each fragment repeats one image tag three times; the three fragments differ only in the
     * image file.
     */
    static String sEmotion1 = "<img src='css/dot01.png'><img src='css/dot01.png'><img src='css/dot01.png'>";
    static String sEmotion2 = "<img src='css/dot31.png'><img src='css/dot31.png'><img src='css/dot31.png'>";
    static String sEmotion3 = "<img src='css/dot41.png'><img src='css/dot41.png'><img src='css/dot41.png'>";

    /**
     * Ready-made HTML pieces: a red bullet followed by a space, and a gray italic answer label
     * indented by two non-breaking spaces.
     */
    static String sHtml_redpoint = "<font color=red>&#149;</font> ";
    static String sHtml_otvet = "<font color=gray>&nbsp;&nbsp;<i>Ответ:</i></font>";

    /**
     * Flat table read in steps of three: id prefix, display title, topic. Triple number i, held in
     * entries 3*i, 3*i+1 and 3*i+2, is the exercise index used by the lookup methods and by
     * ai_sleduyushy, so inserting or moving a triple renumbers every later exercise. Lookup takes
     * the first id that starts the key, which is why the short catch-all ids "ua", "ub" and "ui"
     * sit at the end: placed earlier they would shadow every specific id beginning with the same
     * letters. The length must stay a multiple of three.
     */
    static String[] s_href_id3 = {
        "u0105ship01",   "видишь ночью",              "Ь после шипящей",
        "u0105ship02",   "скотч липуч",               "Ь после шипящей",
        "u0105ship03",   "крутой коуч",               "Ь после шипящей",

        "u0109sho01",    "холщовый клочок",           "О-Ё после шипящей",
        "u0109sho02",    "тяжелая ночевка",           "О-Ё после шипящей",
        "u0109sho03",    "шоколадка Алёнка",          "О-Ё после шипящей",
        "u0109sho04",    "черная челка",              "О-Ё после шипящей",

        "u0216nne01",    "не хорошо - нехорошо",      "НЕ слитно или раздельно",
        "u0216nne02",    "небезызвестный невидимка",  "НЕ слитно или раздельно",
        "u0216nne03",    "неосмотрительные поступки", "НЕ слитно или раздельно",
        "u0216nne04",    "правда, он некрасив",       "НЕ слитно или раздельно",
        "u0218nne01",    "река была неширокая",       "НЕ слитно или раздельно",
        "u0219nne01",    "далеко не достаточно",      "НЕ слитно или раздельно",

        "u0222cit01",    "курицын сын",               "И-Ы после Ц",
        "u0222cit02",    "цирковая традиция",         "И-Ы после Ц",
        "u0222cit03",    "идеальный пациент",         "И-Ы после Ц",

        "u0326nnn01",    "прочитанный",               "Н или НН",
        "u0326nnn02",    "кованный кузнецом",         "Н или НН",
        "u0326nnn03",    "ветреный день",             "Н или НН",

        "u0328krpr02",   "девочка воспитанна",        "Н или НН",

        "u0329otrmes01", "никак ни с кем",            "НЕ и НИ",
        "u0432nine01",   "не видно ни души",          "НЕ и НИ",
        "u0432nine02",   "ни читать, ни писать",       "НЕ и НИ",
        "u0434neni01",   "как ни жаль",               "НЕ и НИ",
        "u0434neni02",   "как мы ни бились",          "НЕ и НИ",
        "u0434neni03",   "ни боже мой",               "НЕ и НИ",
        "u0435kor01",    "загорелый загар",           "Корни с чередованием",
        "u0435kor02",    "ростовщик в возрасте",      "Корни с чередованием",
        "u0435kor03",    "обжигать горшки",           "Корни с чередованием",

        "u0537sz01",     "разгрузка растаможка",      "Приставки",
        "u0537sz02",     "сделано здесь",             "Приставки",
        "u0538pre01",    "привет",                    "Приставки",
        "u0538pre02",    "непременно приувеличить",   "Приставки",
        "u0540prko01",   "взъерошенный субъект",      "Стык приставки и корня",
        "u0540prko02",   "обыграть дезинформацию",    "Стык приставки и корня",
        "u0540prko03",   "поддерживать контрреволюцию","Стык приставки и корня",

        "u0638chik01",   "объездчик процентщик",      "Суффиксы",
        "u0638chik02",   "chik02",                    "Суффиксы",
        "u0649sky01",    "шведский рыбацкий",         "Суффиксы",
        "u0751ikek01",   "ключик замочек",            "Суффиксы",
        "u0752ova01",    "проведывать исповедовать",  "Суффиксы",
        "u0752ova02",    "ova02",                     "Суффиксы",
        "u0754nnsf01",   "посеянный намасленный",     "Суффиксы",
        "u0754nnsf02",   "навешенная дверь",          "Суффиксы",


        "u0859esh01",    "ходишь смотришь",           "Гласные в окончаниях глаголов",
        "u0859esh02",    "положим ляжем",             "Гласные в окончаниях глаголов",
        "u0859esh03",    "на дворе воет",             "Гласные в окончаниях глаголов",
        "u0966pod01",    "по-видимому",               "Дефисное написание",
        "u0966pod02",    "во-первых",                 "Дефисное написание",
        "u0968pol01",    "пол-лимона",                "Дефисное написание",
        "u0968pol02",    "пол рабочего дня",          "Дефисное написание",

        "u0968roz02",    "разыскивать розыск",        "Корни с чередованием",

        "ui70000",       "ять",                       "Реформа 1918 г.",
        "ui71010",       "десятичное и",              "Реформа 1918 г.",
        "ui71500",       "фита",                      "Реформа 1918 г.",

        "ua10560",       "1956, § 1",              "Гласные после шипящих и Ц",
        "ua10600",       "1956, § 2",              "Гласные после шипящих и Ц",
        "ua10620",       "1956, § 3",              "Ю,Я после Ц",
        "ua10640",       "1956, § 4",              "О после ж,ч,ш,щ",

        "ua11100",       "1956, § 5",              "Е после х,ч,ш,щ",
        "ua11120",       "1956, § 6",              "О,Е после Ц",
        "ua11240",       "1956, § 7",              "Ы,Я после приставки",
        "ua11340",       "1956, § 8-9",            "Э или Е",
        "ua11500",       "1956, § 10",             "Ё или ЙО",
        "ua11750",       "1956, § 11",             "Неударяемые гласные",
        "ua11765",       "1956, § 12",             "Неударяемые гласные",
        "ua11640",       "1956, § 11-12",          "Неударяемые гласные",
        "ua11800",       "1956, § 13",             "Чередование А и О в корнях",
        "ua11940",       "1956, § 14",             "Чередование И и Е в корнях",
        "ua11980",       "1956, § 15-16",          "Гласные в приставках",
        "ua12200",       "1956, § 17",             "Гласные в суффиксах",
        "ua12220",       "1956, § 18",             "Гласные в суффиксах",
        "ua12360",       "1956, § 19",             "Гласные в суффиксах",
        "ua12460",       "1956, § 20",             "Гласные в суффиксах",
        "ua12500",       "1956, § 21",             "Гласные в суффиксах",
        "ua12700",       "1956, § 24",             "Гласные в суффиксах",
        "ua12720",       "1956, § 25",             "Гласные в суффиксах",
        "ua12780",       "1956, § 26",             "Гласные в суффиксах",
        "ua12820",       "1956, § 27",             "Гласные в суффиксах",
        "ua12940",       "1956, § 28",             "Гласные в суффиксах",
        "ua12960",       "1956, § 29",             "Гласные в суффиксах",
        "ua13140",       "1956, § 31",             "Гласные в суффиксах",
        "ua13160",       "1956, § 32",             "Гласные в суффиксах",
        "ua13180",       "1956, § 33",             "Гласные в суффиксах",
        "ua13380",       "1956, § 37",             "Соединительные гласные",
        "ua13470",       "1956, § 38",             "Гласные в падежных окончаниях",
        "ua13530",       "1956, § 39",             "Гласные в падежных окончаниях",
        "ua13550",       "1956, § 40",             "Гласные в падежных окончаниях",
        "ua13570",       "1956, § 41",             "Гласные в падежных окончаниях",
        "ua13590",       "1956, § 42",             "Гласные в падежных окончаниях",
        "ua13605",       "1956, § 43",             "Гласные в падежных окончаниях",
        "ua13460",       "1956, § 38-43",          "Гласные в падежных окончаниях",
        "ua13640",       "1956, § 44",             "Гласные в глагольных окончаниях",
        "ua13890",       "1956, § 45",             "Гласные в наречиях и предлогах",
        "ua13930",       "1956, § 46-47",          "Гласные в наречиях и предлогах",
        "ua13760",       "1956, § 45-47",          "Гласные в наречиях и предлогах",
        "ua13960",       "1956, § 48",             "Частицы НЕ и НИ",

        "ua14810",       "1956, §\u00a049",        "Согласные. Общие правила",
        "ua14850",       "1956, §\u00a050",        "Согласные. Общие правила",
        "ua14925",       "1956, §\u00a051",        "Согласные. Общие правила",
        "ua14860",       "1956, §\u00a049-51",     "Согласные. Общие правила",
        "ua14940",       "1956, §\u00a052",        "Городской, ткацкий",
        "ua15040",       "1956, §\u00a053",        "Костный, солнце",
        "ua15080",       "1956, §\u00a054",        "Дощатый, перевозчик",
        "ua15240",       "1956, §\u00a055",        "Одиннадцать, двенадцать",
        "ua15260",       "1956, §\u00a056",        "Суматошная, прачечная",
        "ua15360",       "1956, §\u00a057",        "Того, синего",
        "ua15400",       "1956, §\u00a058-59",     "Двойные согласные",
        "ua15570",       "1956, §\u00a060",        "Двойные согласные",
        "ua15670",       "1956, §\u00a061",        "Двойные согласные",
        "ua15690",       "1956, §\u00a062",        "Двойные согласные",
        "ua15750",       "1956, §\u00a063",        "Двойные согласные",
        "ua15790",       "1956, §\u00a064",        "Двойные согласные",
        "ua15825",       "1956, §\u00a065",        "Двойные согласные",
        "ua15800",       "1956, §\u00a060-65",     "Двойные согласные",
        "ua15860",       "1956, §\u00a066",        "Двойные согласные",
        "ua15900",       "1956, §\u00a067-68",     "Двойные согласные",
        "ua15920",       "1956, §\u00a069",        "Двойные согласные",
        "ua16100",       "1956, §\u00a070-71",     "Буквы Ъ и Ь",
        "ua16290",       "1956, §\u00a072",        "Ь для мягкости согласной",
        "ua16370",       "1956, §\u00a073",        "Ь для мягкости согласной",
        "ua16465",       "1956, §\u00a074",        "Ь для мягкости согласной",
        "ua16380",       "1956, §\u00a072-74",     "Ь для мягкости согласной",
        "ua16480",       "1956, §\u00a075",        "Ь после шипящей",
        "ua16830",       "1956, §\u00a076-77",     "Слитно или через дефис",
        "ua17230",       "1956, §\u00a078-79",     "Дефис. Существительные",
        "ua18200",       "1956, §\u00a080-81",     "Дефис. Прилагательные",
        "ua18540",       "1956, §\u00a082",        "Дефис. числительные",
        "ua19210",       "1956, §\u00a083",        "Дефис. Наречия",
        "ua19325",       "1956, §\u00a084",        "Дефис. Наречия",
        "ua18660",       "1956, §\u00a083-84",     "Дефис. Наречия",
        "ua19530",       "1956, §\u00a085-87",     "Дефис. Предлоги, союзы, частицы, междометия",
        "ua20050",       "1956, §\u00a088",        "Частица НЕ",
        "ua20365",       "1956, §\u00a089",        "Частица НЕ",
        "ua20370",       "1956, §\u00a088-89",     "Частица НЕ",
        "ua20430",       "1956, §\u00a090-91",     "Частица НИ",
        "ua20690",       "1956, §\u00a092-94",     "Прописные буквы после точек",
        "ua21290",       "1956, §\u00a095-99",     "Прописные буквы в именах",
        "ua21850",       "1956, §\u00a0100-101",   "Георафические названия",
        "ua22050",       "1956, §\u00a0102-103",   "Названия событий",
        "ua22140",       "1956, §\u00a0104",       "Названия орденов",
        "ua22350",       "1956, §\u00a0105-107",   "Названия организаций",
        "ua22470",       "1956, §\u00a0108-109",   "Названия",
        "ua22850",       "1956, §\u00a0110-112",   "Сложносокращённые слова",
        "ua22970",       "1956, §\u00a0113-114",   "Буквенные аббревиатуры",
        "ua23000",       "1956, §\u00a0115",       "Графические сокращения",
        "ua23040",       "1956, §\u00a0116",       "Общепринятые сокращения",
        "ua23240",       "1956, §\u00a0117-118",   "Правила переносов",
        "ua23500",       "1956, §\u00a0119",       "Правила переносов",
        "ua23540",       "1956, §\u00a0120-124",   "Графические сокращения",

        "ub14320",       "2007, §\u00a03-5",       "Буквы О-Ё",
        "ub15140",       "2007, §\u00a07-9",       "Буквы Е-Э",
        "ub15720",       "2007, §\u00a011-12",     "Буквы И-Ы",
        "ub16220",       "2007, § 13",             "А-У после Ж,Ч,Ш,Щ,Ц",
        "ub16380",       "2007, §\u00a014-16",     "И-Ы после шипящих",
        "ub16790",       "2007, §\u00a017",        "Е-Э после Ж,Ч,Ш,Щ",
        "ub17290",       "2007, §\u00a018",        "О после Ж,Ч,Ш,Щ",
        "ub18507",       "2007, §\u00a019",        "Ё после Ж,Ч,Ш,Щ",
        "ub18510",       "2007, §\u00a017-19",     "О-Ё после Ж,Ч,Ш,Щ",
        "ub18540",       "2007, §\u00a020-21",     "О-Е-Э после Ж,Ч,Ш,Щ",
        "ub18700",       "2007, §\u00a022-24",     "О-Е после Ц",
        "ub18880",       "2007, §\u00a025",        "Э после Ж,Ч,Ш,Щ,Ц",

        "ub19020",       "2007, §\u00a026",        "Буква Й",
        "ub19300",       "2007, §\u00a027-28",     "Разделительные Ъ и Ь",
        "ub19720",       "2007, §\u00a029-30",     "Ь как знак мягкости согласного",
        "ub20100",       "2007, §\u00a031",        "Ь в грамматических формах",
        "ub20260",       "2007, §\u00a032",        "Ь после шипящей",
        "ub20620",       "2007, §\u00a033",        "Безударные гласные",
        "ub20760",       "2007, §\u00a034",        "Безударные гласные в корнях",
        "ub20920",       "2007, §\u00a035",        "Отдельные корни. Традиция",
        "ub21620",       "2007, §\u00a036",        "Беглый гласный И/Е в корне",
        "ub22320",       "2007, §\u00a037",        "Трудные случаи в корнях",
        "ub22500",       "2007, §\u00a038",        "Безударные гласные в приставках",
        "ub22700",       "2007, §\u00a039",        "Приставки ПРИ- и ПРЕ-",
        "ub22940",       "2007, §\u00a040",        "Приставка РАЗ- и РОЗ-",
        "ub22960",       "2007, §\u00a041",        "Безударные гласные на конце приставок и предлогов",
        "ub23040",       "2007, §\u00a042",        "Безударные гласные в суффиксах",
        "ub23940",       "2007, §\u00a043",        "Непроверяемые гласные в суффиксах",
        "ub25140",       "2007, §\u00a045",        "Суффиксы −ЕНН- и −ЯН-",
        "ub25240",       "2007, §\u00a046",        "Суффиксы −ев-, −ив-, −лив-, −чив-",
        "ub25340",       "2007, §\u00a047",        "Суффиксы −еньк-, −оньк-",
        "ub25540",       "2007, §\u00a049",        "Суффиксы −ачий, −ечий, −ичий-",
        "ub25580",       "2007, §\u00a050",        "Суффиксы −ек,\u00a0−ик-",
        "ub25620",       "2007, §\u00a051",        "Суффиксы −инк-,\u00a0−енк-,\u00a0−анк-",
        "ub25740",       "2007, §\u00a052",        "Суффиксы −ид-, −ец-",
        "ub25780",       "2007, §\u00a054",        "Суффиксы −ышк-, −ушк-",
        "ub25820",       "2007, §\u00a055",        "Суффиксы −инск-, −енск-",
        "ub26120",       "2007, §\u00a056",        "Суффиксы −ошн-, −ешн-",
        "ub26180",       "2007, §\u00a057",        "Суффиксы −ив-, −ев-",
        "ub26200",       "2007, §\u00a058",        "Суффиксы −ущ-, −ащ-",
        "ub26300",       "2007, §\u00a059",        "Суффиксы −ем-, −им-",
        "ub26380",       "2007, §\u00a060",        "Суффиксы −анн-, −енн-",
        "ub26520",       "2007, §\u00a061",        "Суффиксы −ыва-, −ова-",
        "ub26560",       "2007, §\u00a062",        "Гласные перед -ВА-",
        "ub26600",       "2007, §\u00a063",        "Глаголы на −ЕТЬ и −ИТЬ",
        "ub26880",       "2007, §\u00a064",        "Беглые гласные Е, О, И",
        "ub27180",       "2007, §\u00a065",        "Гласные в сложных словах",
        "ub27260",       "2007, §\u00a066",        "Гласные в сложных словах",
        "ub27450",       "2007, §\u00a065-66",     "Гласные в сложных словах",
        "ub27460",       "2007, §\u00a067",        "Безударные гласные в окончаниях",
        "ub27880",       "2007, §\u00a069",        "Гласные, не проверяемые ударением",
        "ub27960",       "2007, §\u00a070",        "Существительные с суффиксом −ИШ-",
        "ub28140",       "2007, §\u00a071",        "Падежные формы на −ИЙ, −ИЕ, −ИЯ",
        "ub28300",       "2007, §\u00a072",        "Предлоги В, НА, ПО с существительными на −ИЕ",
        "ub28380",       "2007, §\u00a073",        "Фамилии на −ИН и на −ОВ в тв.п.",
        "ub28560",       "2007, §\u00a074",        "Гласные в глагольных окончаниях",
        "ub28860",       "2007, §\u00a075",        "Конечный гласный в окончании 2 лица мн.ч.",
        "ub28960",       "2007, §\u00a076",        "Гласные перед суффиксом −ТЬ инфинитива",
        "ub29300",       "2007, §\u00a077",        "Частицы — НЕ и НИ",
        "ub29500",       "2007, §\u00a078",        "Конструкции с НЕ и НИ",

        "ub38960",       "2007, §\u00a0128-131",   "Слитное написание прилагательных",
        "ub39220",       "2007, §\u00a0132-133",   "Слитное написание числительных",
        "ub39520",       "2007, §\u00a0134-135",   "Слитное написание местоименных слов",
        "ub40620",       "2007, §\u00a0136-138",   "Слитное написание наречий",
        "ub40880",       "2007, §\u00a0139",       "Словарный порядок написания наречий",
        "ub41320",       "2007, §\u00a0140-142",   "Слитное написание сл.слов и междометий",
        "ub41680",       "2007, §\u00a0143-144",   "Частицы через дефис",
        "ub42200",       "2007, §\u00a0145-146",   "Когда НЕ пишется слитно",
        "ub42880",       "2007, §\u00a0147-150",   "НЕ с частями речи на −О",
        "ub44060",       "2007, §\u00a0151-155",   "Корректирующие правила",

        "ub48960",       "2007, §\u00a0211-215",   "Правила переноса",
        "ub49120",       "2007, §\u00a0216",       "Правила переноса",

        "ua",            "упражнение из правил 1956 г.",  "Правила 1956 г.",
        "ub",            "упражнение из правил 2007 г.",  "Правила 2007 г.",
        "ui",            "упражнение из декрета 1918 г.", "Декрет 1918 г.",
    };

			/**
			 * One slot per triple of s_href_id3, holding the index of the exercise that came right
			 * after it in the last list given to set_3_5_RedGreen, or -1 when none was seen; -1 is
			 * also stored when the following link's id matched no entry.
			 */
			private static final
			int[] ai_sleduyushy=new int[s_href_id3.length/3];

	// triples: first string resource id, last string resource id, type value
	static
	int[] i_border = {
        R.string.uship101,   R.string.uship451,    1,
        R.string.uship502,   R.string.uship852,   33,
        //
        R.string.uchip105,   R.string.uchip855,   1,
        //
        R.string.usho102,    R.string.usho452,    1,
        R.string.usho503,    R.string.usho853,   33,
        //
        R.string.ushe101,    R.string.ushe726,    1,
        //
        R.string.ushp215,    R.string.ushp841,   33,
        //
        R.string.unne103,    R.string.unne453,    1,
        R.string.unne502,    R.string.unne852,   33,
        //
        R.string.unee112,    R.string.unee922, 1,
        R.string.uene104,    R.string.uene574,  3,
        R.string.uneee121,   R.string.uneee321,   2,
        R.string.uneie121,   R.string.uneie511,   2,
        //
        R.string.ucit101,    R.string.ucit451,   1,
        R.string.ucit501,    R.string.ucit851,  33,
        //
        R.string.ucic109,    R.string.ucic349,  1,
        //
        R.string.unnn101,    R.string.unnn451,   1,
        R.string.unnn501,    R.string.unnn851,   2,
        //
        R.string.ukrps101,   R.string.ukrps451,  33,
        R.string.ukrpr501,   R.string.ukrpr986,   2,
        R.string.uotrmes101,  R.string.uotrmes451,    1,
        //
        R.string.unine101,    R.string.unine451,    33,
        R.string.unine501,    R.string.unine851,   33,
        //
        R.string.uneni101,   R.string.uneni451,   2,
        R.string.uneni501,   R.string.uneni851,   33,
        //
        R.string.uneni920,    R.string.uneni982,    1,
        //
        R.string.ukor101,   R.string.ukor451,   1,
        R.string.ukor501,    R.string.ukor851,   33,
        //
        R.string.ukrop142,    R.string.ukrop662,    2,
        //
        R.string.usz101,     R.string.usz451,   1,
        R.string.usz501,     R.string.usz851,    1,
        R.string.upre101,    R.string.upre451,   1,
        R.string.upre501,    R.string.upre851,   33,
        //
        R.string.uprko101,    R.string.uprko341,   1,
        R.string.uprko351,    R.string.uprko491,   1,
        R.string.uprko501,    R.string.uprko851,    1,
        //
        R.string.uchik101,   R.string.uchik451,   1,
        R.string.uchik502,   R.string.uchik852,   1,
        R.string.usky101,    R.string.usky451,   1,
        R.string.uikek101,   R.string.uikek451,    1,
        //
        R.string.uova101,    R.string.uova451,    1,
        R.string.uova502,    R.string.uova852,    1,
        //
        R.string.unnsf101,    R.string.unnsf451,   1,
        R.string.unnsf702,   R.string.unnsf852,   33,
        //
        R.string.uesh101,    R.string.uesh451,   1,
        R.string.uesh502,    R.string.uesh852,   33,
        R.string.uess152,    R.string.uess972, 2,
        //
        R.string.upod101,    R.string.upod451,    1,
        R.string.upod502,    R.string.upod852,    1,
        R.string.upol101,    R.string.upol451,    1,
        R.string.upol502,    R.string.upol852,    1,
        //
        R.string.uroz502,    R.string.uroz852,   33,
        ////////// ui
        R.string.i70000,    R.string.i70430,   32,
        R.string.i71010,    R.string.i71230,   32,
        R.string.i71500,    R.string.i71720,    1,
        ////////// ua
        R.string.a10560,      R.string.a10570,                                              52,
        R.string.a10600,      R.string.a10610,                           52,
        R.string.a10620,      R.string.a10630,                                            52,
        R.string.a10640,      R.string.a11070,                             52,
        //
        R.string.a11080,      R.string.a11110,                                           52,
        R.string.a11120,      R.string.a11210,                                           52,
        R.string.a11240,      R.string.a11290,                                     52,
        R.string.a11340,      R.string.a11470,                                           52,

        R.string.a11500,      R.string.a11610,                                             52,
        R.string.a11640,      R.string.a11750,                                             52,
        R.string.a11760,      R.string.a11770,                                             52,

        R.string.a11640,      R.string.a11770,                                             52,
        R.string.a11800,      R.string.a11930,                                              52,

        R.string.a11940,      R.string.a11950,                                             52,
        R.string.a11980,      R.string.a12170,                                              52,

        R.string.a12200,      R.string.a12210,                                            52,
        R.string.a12220,      R.string.a12350,                                        52,
        R.string.a12360,      R.string.a12450,                                             52,
        R.string.a12460,      R.string.a12490,                                           52,
        R.string.a12500,      R.string.a12530,                                           52,

        R.string.a12700,      R.string.a12710,                                            52,
        R.string.a12720,      R.string.a12770,                                             52,
        R.string.a12780,      R.string.a12810,                                             52,
        R.string.a12820,      R.string.a12930,                                             52,
        R.string.a12940,      R.string.a12950,                                            52,
        R.string.a12960,      R.string.a13110,                                             52,
        R.string.a13140,      R.string.a13150,                                             52,
        R.string.a13160,      R.string.a13170,                                             52,
        R.string.a13180,      R.string.a13270,                                            52,

        R.string.a13380,      R.string.a13430,                                            52,
        R.string.a13460,      R.string.a13470,                                             52,
        R.string.a13480,      R.string.a13530,                                             52,
        R.string.a13540,      R.string.a13550,                                             52,
        R.string.a13560,      R.string.a13570,                                             52,
        R.string.a13580,      R.string.a13590,                                             52,
        R.string.a13600,      R.string.a13610,                                             52,
        R.string.a13460,      R.string.a13610,                                             52,
        R.string.a13640,      R.string.a13740,                                            52,

        R.string.a13760,      R.string.a13890,                                             52,
        R.string.a13900,      R.string.a13950,                                             52,
        R.string.a13760,      R.string.a13950,                                             52,
        R.string.a13960,      R.string.a14670,                                            52,

        R.string.a14720,      R.string.a14810,                                            52,
        R.string.a14820,      R.string.a14850,                                             52,
        R.string.a14860,      R.string.a14930,                                             52,
        R.string.a14720,      R.string.a14930,                                             52,
        R.string.a14940,      R.string.a15030,                                              52,
        R.string.a15040,      R.string.a15070,                                              52,
        R.string.a15080,      R.string.a15230,                                              52,
        R.string.a15240,      R.string.a15250,                                              52,
        R.string.a15260,      R.string.a15350,                                              52,
        R.string.a15360,      R.string.a15370,                                              52,
        R.string.a15400,      R.string.a15420,                                              52,
        R.string.a15440,      R.string.a15570,                                               52,
        R.string.a15580,      R.string.a15670,                                              52,
        R.string.a15680,      R.string.a15690,                                              52,
        R.string.a15700,      R.string.a15750,                                              52,
        R.string.a15760,      R.string.a15790,                                              52,
        R.string.a15800,      R.string.a15825,                                              52,
		R.string.a15440,      R.string.a15830,                                                52,
        R.string.a15840,      R.string.a15870,                                              52,
        R.string.a15880,      R.string.a15900,                                              52,
        R.string.a15920,      R.string.a15990,                                              52,
        R.string.a16020,      R.string.a16140,                                              52,
        R.string.a16160,      R.string.a16290,                                               52,
        R.string.a16300,      R.string.a16370,                                               52,
		R.string.a16160,      R.string.a16470,                                              52,
        R.string.a16160,      R.string.a16470,                                              52,
        R.string.a16480,      R.string.a16620,                                               52,
        R.string.a16700,      R.string.a17110,                                              52,
        R.string.a17140,      R.string.a18070,                                              52,
        R.string.a18100,      R.string.a18510,                                               52,

        R.string.a18540,      R.string.a18620,                                             52,
        R.string.a18660,      R.string.a19210,                                             52,
        R.string.a19220,      R.string.a19330,                                             52,
	    R.string.a18660,      R.string.a19330,                                             52,
        R.string.a19360,      R.string.a19750,                                              52,
        R.string.a19780,      R.string.a20050,                                              52,
        R.string.a20060,      R.string.a20365,                                              52,
        R.string.a19780,      R.string.a20370,                                             52,
        R.string.a20380,      R.string.a20510,                                              52,
        R.string.a20540,      R.string.a20870,                                              52,
        R.string.a20880,      R.string.a21450,                                              52,
        R.string.a21460,      R.string.a21930,                                              52,
        R.string.a21940,      R.string.a22130,                                              52,
        R.string.a22140,      R.string.a22140,                                              52,
		R.string.a22160,      R.string.a22430,                                              52,
        R.string.a22440,      R.string.a22510,                                              52,
        R.string.a22700,      R.string.a22870,                                              52,
        R.string.a22880,      R.string.a22990,                                              52,
        R.string.a23000,      R.string.a23030,                                                52,
        R.string.a23040,      R.string.a23050,                                                52,
        R.string.a23140,      R.string.a23250,                                               52,
        R.string.a23260,      R.string.a23530,                                              52,
        //
        R.string.a60110,      R.string.a60210,                               1,

        ////////// ub
        R.string.b14320, R.string.b14930, 52,
        R.string.b15140, R.string.b15530, 52,
        R.string.b15720, R.string.b16090, 52,
        R.string.b16220, R.string.b16310, 52,
        R.string.b16380, R.string.b16660, 52,

        R.string.b16740, R.string.b16790, 52,
        R.string.b16800, R.string.b17290, 52,
        R.string.b17300, R.string.b18507, 52,
        R.string.b16740, R.string.b18510, 52,
        R.string.b18540, R.string.b18640, 52,
        R.string.b18700, R.string.b18810, 52,
        R.string.b18880, R.string.b18950, 52,

        R.string.b19020, R.string.b19170, 52,
        R.string.b19300, R.string.b19650, 52,
        R.string.b19720, R.string.b20010, 52,
        R.string.b20100, R.string.b20230, 52,
        R.string.b20260, R.string.b20450, 52,
        R.string.b20620, R.string.b20700, 52,
        R.string.b20760, R.string.b20890, 52,
        R.string.b20920, R.string.b21610, 52,
        R.string.b21620, R.string.b22310, 52,

        R.string.b22320, R.string.b22450, 52,
        R.string.b22500, R.string.b22690, 52,
        R.string.b22700, R.string.b22930, 52,
        R.string.b22940, R.string.b22950, 52,
        R.string.b22960, R.string.b22960, 52,
        R.string.b23040, R.string.b23930, 52,
        R.string.b23940, R.string.b24890, 52,

        R.string.b25140, R.string.b25230, 52,
        R.string.b25240, R.string.b25330, 52,
        R.string.b25340, R.string.b25450, 52,
        R.string.b25540, R.string.b25570, 52,
        R.string.b25580, R.string.b25610, 52,
        R.string.b25620, R.string.b25730, 52,
        R.string.b25740, R.string.b25750, 52,

        R.string.b25780, R.string.b25800, 52,
        R.string.b25820, R.string.b26110, 52,
        R.string.b26120, R.string.b26170, 52,
        R.string.b26180, R.string.b26190, 52,
        R.string.b26200, R.string.b26290, 52,
        R.string.b26300, R.string.b26370, 52,
        R.string.b26380, R.string.b26510, 52,

        R.string.b26520, R.string.b26550, 52,
        R.string.b26560, R.string.b26590, 52,
		R.string.b26600, R.string.b26730, 52,
		R.string.b26880, R.string.b27120, 52,
		R.string.b27180, R.string.b27250, 52,
		R.string.b27260, R.string.b27450, 52,
		R.string.b27180, R.string.b27450, 52,
		R.string.b27460, R.string.b27830, 52,

		R.string.b27880, R.string.b27940, 52,
		R.string.b27960, R.string.b28130, 52,
		R.string.b28140, R.string.b28290, 52,
		R.string.b28300, R.string.b28370, 52,
		R.string.b28380, R.string.b28490, 52,
		R.string.b28560, R.string.b28850, 52,
		R.string.b28860, R.string.b28950, 52,

		R.string.b28960, R.string.b29170, 52,
		R.string.b29260, R.string.b29330, 52,
		R.string.b29340, R.string.b29580, 52,

        R.string.b38400, R.string.b38960, 52,
        R.string.b39020, R.string.b39240, 52,
        R.string.b39300, R.string.b39520, 52,
        R.string.b39640, R.string.b40660, 52,
        R.string.b40680, R.string.b40880, 52,
        R.string.b40960, R.string.b41340, 52,
        R.string.b41400, R.string.b41700, 52,
        R.string.b41860, R.string.b42740, 52,
        R.string.b42760, R.string.b43460, 52,
        R.string.b43620, R.string.b44180, 52,
        R.string.b48960, R.string.b49110, 52,
        R.string.b49120, R.string.b49150, 52,
        R.string.a23260, R.string.a23530, 52,
        R.string.b49240, R.string.b49260, 52,
        R.string.i71010, R.string.i71230, 52
	};

	/**
	 * Set as a side effect by getTeg3 and getTeg4: after a match it is the index just past the
	 * extracted tag, otherwise it is the raw search result, -1 or a positive index.
	 */
	static int iPosTeg34 = -1;
	/**
	 * Last paragraph or heading label extracted by get_sPar_212 or get_h2_212; a call that finds
	 * no marker leaves the previous value in place.
	 */
	static String sPar_212 = "";

// Обработка ударений
    private static final int aiUdarenie1[] = new int[qUdarenie];
    /**
     * Number of valid entries at the start of aiUdarenie1, reset to zero by each udarenie_dell
     * call; entries past this count are left over from earlier calls and must not be read.
     */
    static int iUdarenie = 0;
    /**
     * Mark character removed by udarenie_dell in addition to the two letters tested there.
     */
    static char chUdarenie = 0x0301;

    /**
     * Returns the index of the first triple whose id is a prefix of sKey (indexOf equal to zero is
     * the same test as startsWith), or -1 when none matches. The scan runs in table order, so for
     * "ua10600x" the entry "ua10600" wins over the later catch-all "ua", while "ua99999" falls
     * through to "ua". A null key throws.
     */
    static int get_num_from_s_href_id(String sKey)
    {
        int i_select_upr = -1;
        // The bound 3*i < length visits each triple exactly once.
        for(int i = 0;3*i<s_href_id3.length;i++)
            if( sKey.indexOf(s_href_id3[3*i])==0 ) {i_select_upr=i;break;}
        return i_select_upr;
    }

    /**
     * Maps an exercise number to a repetition count in three bands: up to 45 gives 1, 46 through
     * 140 gives 5, and 141 or more gives 6. Both comparisons are strict, so 45 still yields 1 and
     * 140 still yields 5.
     */
    static int get_Repetitor(int iUpr)
    {
	    int iReturn=1;
	    if( 140<iUpr ) iReturn=6;
	    else if( 45<iUpr ) iReturn=5;
        return iReturn;
    }

    /**
     * Sets every successor slot to -1 so that set_3_5_RedGreen rebuilds the chain from the current
     * list only.
     */
    static void clear_ai_blok_and_sled( )
    {
	for( int i=0; i<ai_sleduyushy.length; i++) ai_sleduyushy[i]=-1;
    }
    /**
     * Bounds-checked read of ai_sleduyushy: any key outside 0 to length-1 yields -1, the same
     * value used for no successor, so a caller cannot tell the two cases apart.
     */
    static int get_i_blok_from_ai_sleduyushy(int iKey)
    {
	return (0<=iKey&&ai_sleduyushy.length>iKey)? ai_sleduyushy[iKey]: -1;
    }

    /**
     * Returns the title of triple iKey1, found at 3*iKey1+1; for iKey1 equal to 2 that is entry 7.
     * A negative key or one past the table end returns an empty string instead of throwing.
     */
    static String get_name_from_s_href_id(int iKey1)
    {
	String s="";
	if (iKey1<0) return s;
	int iKey2=3*iKey1+1;
	if (s_href_id3.length<=iKey2) return s;
	s= s_href_id3[iKey2];
        return s;
    }

    /**
     * Returns the id prefix of triple iKey1 from entry 3*iKey1, with the same guards as
     * get_name_from_s_href_id: a negative or too large key gives an empty string.
     */
    static String get_id_from_s_href_id(int iKey1)
    {
	String s="";
	if (iKey1<0) return s;
	int iKey2=3*iKey1;
	if (s_href_id3.length<=iKey2) return s;
	s= s_href_id3[iKey2];
        return s;
    }

    /**
     * Rewrites placeholders in three passes: every '$' becomes '<', every '{' opens a red font tag
     * and every '}' closes it. Each replacement restarts the search from the beginning, which ends
     * because the inserted text holds none of the three characters. Example: "$b>к{о}т" becomes
     * "<b>к<font color=red>о</font>т". Braces are replaced one by one without pairing, so an
     * unmatched brace yields an unmatched tag.
     */
    static String insertRedColor11(String s)
    {
        String sColorRed = "<font color=red>";

        int iPos2;
        iPos2 = s.indexOf('$');
        for( ;iPos2>=0;s = s.substring(0,iPos2)+"<"+s.substring(iPos2+1),iPos2=s.indexOf('$'));
        iPos2 = s.indexOf('{');
        for( ;iPos2>=0;s = s.substring(0,iPos2)+sColorRed+s.substring(iPos2+1),iPos2=s.indexOf('{'));
        iPos2 = s.indexOf('}');
        for( ;iPos2>=0;s = s.substring(0,iPos2)+"</font>"+s.substring(iPos2+1),iPos2=s.indexOf('}'));

        return s;
    }

    /**
     * Returns the text between the opening marker "(*" + sBuks + ")" and the closing marker "(" +
     * sBuks + ")". With sBuks "2", "x(*2)abc(2)y" gives "abc". The closing marker is searched only
     * in the text after the opening one, and if either is missing the result is empty.
     */
    static String getTeg1(String sSmall, String sBuks)
    {
        String sReturn="";
        String sStart = "(*"+sBuks+")", sFinish = "("+sBuks+")";
        int iSizeStart=sStart.length(), iPos2;
        iPos2 = sSmall.indexOf(sStart);
        if( iPos2 >= 0)
        {
            sReturn = sSmall.substring(iPos2+iSizeStart);
            iPos2 = sReturn.indexOf(sFinish);
            if( iPos2 >= 0)
                 sReturn = sReturn.substring( 0 , iPos2);
            else sReturn = "";
        }
        return sReturn;
    }


    /**
     * Accepts a record only when it begins with the en dash: then the whole record is returned and
     * iPosTeg34 becomes 1, the index just past the dash. Otherwise the result is empty and
     * iPosTeg34 keeps the dash position, or -1 when there is none.
     */
    static String getTeg4( String sRecord )
    {
        iPosTeg34 = sRecord.indexOf("\u2013");
        if( iPosTeg34!=0 ) return "";
        // iPosTeg34 is zero at this point, so this substring is the whole record.
        String sRecord4=sRecord.substring(iPosTeg34);
        iPosTeg34++;
        return sRecord4;
    }

    /**
     * Accepts a record only when it begins with '('. With a closing ')' the result is the
     * bracketed part including both brackets and iPosTeg34 ends just past ')': "(abc) rest" gives
     * "(abc)" with iPosTeg34 equal to 5. Without ')' the result is everything after '(' and
     * iPosTeg34 ends at 1. A record not starting with '(' gives an empty string and leaves
     * iPosTeg34 at the first '(' position or -1.
     */
    static String getTeg3( String sRecord )
    {
        String sRecord3="";
        iPosTeg34 = sRecord.indexOf("(");
        if( iPosTeg34!=0 ) return sRecord3;
        // The '(' is at index zero, so the first ')' found here always lies after it.
        int iPos = sRecord.indexOf(")");
        if( 0<=iPos )
        {
            sRecord3 = sRecord.substring(iPosTeg34,1+iPos);
            iPosTeg34 = iPos;
        }
        else
        {
            sRecord3 = sRecord.substring(iPosTeg34+1);
        }
        iPosTeg34++;
        return sRecord3;
    }

    /**
     * Extracts the value written right after "<!--p" + sBuks2 and up to the next "--". With sBuks2
     * "A", "<!--pA12-- text" gives "12". If no "--" follows, the whole rest of the string is
     * returned; if the tag is not where b31 requires it, the result is empty.
     */
    static String getTeg2( String s, String sBuks2, boolean b31 )
    {
        String sReturn="";
        String sStart = "<!--p"+sBuks2;
        String sFinish = "--";
        int iPos2, iSizeStart=sStart.length();
        iPos2 = s.indexOf(sStart);
        // b31: the tag may be anywhere; otherwise it must start the string
        if( ! b31 || 0 <= iPos2)
          if(   b31 || 0 == iPos2)
          {
            // Skipping the tag length leaves only the value and whatever follows it.
            sReturn = s.substring(iPos2+iSizeStart);
            iPos2 = sReturn.indexOf(sFinish);
            if( iPos2 >= 0)
                 sReturn = sReturn.substring( 0 , iPos2);
          }

        return sReturn;
    }

    /**
     * Highlights each {a|b} group in red. Mode 1 keeps the part before '|'. Any other mode keeps
     * the part after '|', and a group without '|' keeps its whole content. A group whose kept part
     * starts with '?' is removed together with its braces.
     */
    static String insertRedColor12( String sWord
                                  , int iRegim
		                  , boolean b_red_rose
		                  )
    {
        // Worked example for "к{о|а}т": mode 1 yields "к<font color=red>о</font>т", any other mode
        // yields "к<font color=red>а</font>т".
        String s = sWord;
        int iPos1;
        iPos1 = s.indexOf('{');
        // Text without any '{' is returned unchanged.
        if( iPos1 >=0 )
        {
        String sColorRed = "<font color=red>";
        String sss2;
        // Each pass rewrites only the first group and removes its braces, so the next search for
        // '{' finds the following group; the loop ends once no '{' remains.
        for( ;iPos1>=0; iPos1 = s.indexOf('{'))
        {
                    // The '|' and '}' are searched from the start of the whole string, not from
                    // the group, so they belong to the current group only when the text before it
                    // has no stray '|' or '}'; earlier groups have already become font tags
                    // without such characters. The '?' is searched from the group start on.
                    int iPos2 = s.indexOf('?', iPos1);
                    int iPos3 = s.indexOf('|');
                    int iPos4 = s.indexOf('}');
        // A group without '|' keeps its whole content in red.
        sss2=(iPos4 < iPos1)? "line "+iRegim : s.substring(0,iPos1)+sColorRed+s.substring(iPos1+1,iPos4)+"</font>"+s.substring(iPos4+1);
        // When no '}' follows the first '{', the fallback computed above holds only "line " plus
        // the mode, so the whole string is replaced by that text and the loop ends.
        switch( iRegim )
        {
            case 1:
                // A '?' directly after '{' means the first variant is empty, so the whole group
                // including its braces is dropped; "a{?|b}c" becomes "ac".
                if ( iPos1+1 == iPos2)
                    sss2 = s.substring(0,iPos1)+s.substring(iPos4+1);
                else if ( iPos1 < iPos3 && iPos3 < iPos4)
                {
                    // The second variant and the closing brace are cut first and replaced by a
                    // closing tag; since this lies after iPos1, iPos1 is still valid for inserting
                    // the opening tag.
                    s = s.substring(0,iPos3)+"</font>"+s.substring(iPos4+1);
                    sss2 = s.substring(0,iPos1)+sColorRed+s.substring(iPos1+1);

                }
                s=sss2;
                break;
            default:
                // In this mode the empty marker is a '?' directly after '|'; "a{b|?}c" becomes
                // "ac".
                if ( iPos3+1 == iPos2)
                    sss2 = s.substring(0,iPos1)+s.substring(iPos4+1);
                else if ( iPos1 < iPos3 && iPos3 < iPos4)
                {
                    // The closing brace becomes a closing tag first, which keeps iPos1 and iPos3
                    // valid because both lie before iPos4; the next step drops the first variant
                    // together with the '{' and the '|'.
                    s = s.substring(0,iPos4)+"</font>"+s.substring(iPos4+1);
                    sss2 = s.substring(0,iPos1)+sColorRed+s.substring(iPos3+1);

                }
                s=sss2;
                break;
        }
        }
        }
        return s;
    }

    /**
     * Extracts a paragraph label into sPar_212 and returns where its marker starts, or -1 when
     * neither marker is present. In the first form "p>$em>§" the label starts at the '§' and ends
     * before ".$" or, failing that, before the next '$': "p>$em>§ 12.$/em>" gives "§ 12". In the
     * second form "$!--§ " the label starts after the space and ends before the first '-': "$!--§
     * 34--" gives "34".
     */
    static int get_sPar_212(String sRecord)
    {
        int iPos1 = sRecord.indexOf("p>$em>\u00a7");
        if( iPos1 >=0 )
        {
            // Offset 6 skips "p>$em>" and keeps the '§' itself in the label.
            sPar_212 = sRecord.substring(iPos1+6);
            int iPos3 = sPar_212.indexOf(".$");
            // A cut point at index zero is ignored, so in that case the label runs to the end of
            // the record.
            if( iPos3 > 0 ) sPar_212 = sPar_212.substring(0,iPos3);
            else
            {
            iPos3 = sPar_212.indexOf("$");
            if( iPos3 > 0 ) sPar_212 = sPar_212.substring(0,iPos3);
            }
        }
        else
        {
            iPos1=sRecord.indexOf("$!--\u00a7 ");
            if( iPos1 >=0 )
            {
            // Offset 6 skips the whole six-character marker, trailing space included.
            sPar_212 = sRecord.substring(iPos1+6);
            int iPos3 = sPar_212.indexOf("-");
            if( iPos3 > 0 ) sPar_212 = sPar_212.substring(0,iPos3);
            }
        }
        return iPos1;
    }

    /**
     * Extracts a heading that follows "$h2>" into sPar_212 and returns the marker position or -1.
     * The text ends before "$/h2>" or else before the next '$': "$h2>Глава 3$/h2>" gives "Глава
     * 3".
     */
    static int get_h2_212(String sRecord)
    {
        int iPos1 = sRecord.indexOf("$h2>");
        if( iPos1 >=0 )
        {
            sPar_212 = sRecord.substring(iPos1+4);
            int iPos3 = sPar_212.indexOf("$/h2>");
            if( iPos3 > 0 ) sPar_212 = sPar_212.substring(0,iPos3);
            else
            {
            iPos3 = sPar_212.indexOf("$");
            if( iPos3 > 0 ) sPar_212 = sPar_212.substring(0,iPos3);
            }
            // Headings of ten or more characters are cut to their first eight, while one of
            // exactly nine characters is kept whole.
            if( 9 < sPar_212.length() ) sPar_212 = sPar_212.substring(0,8);
        }
        return iPos1;
    }

    /**
     * Removes every mark from the text, always taking the earliest of chUdarenie and the two
     * letters tested below, and records where each stood. Removal goes left to right, so a later
     * removal never shifts an earlier recorded index, and each entry is the index in the returned
     * text of the character that followed the mark. For "abXcdXe", with X a mark, the result is
     * "abcde" with positions 2 and 4; two adjacent marks record the same index twice.
     */
    static String udarenie_dell(String sHtml_11 )
    {
        iUdarenie = 0;
        int iPos31,iUd1;
        iPos31 = sHtml_11.indexOf( chUdarenie );
        iUd1 = sHtml_11.indexOf( 1038 ); // Ў
        // A negative index means the letter is absent, so it may only replace the current
        // candidate when found and earlier, or when no candidate exists yet.
        if( 0 <= iUd1 && ( iUd1 < iPos31 || 0 > iPos31 ) ) iPos31 = iUd1;
        iUd1 = sHtml_11.indexOf( 1118 ); // ў
        if( 0 <= iUd1 && ( iUd1 < iPos31 || 0 > iPos31 ) ) iPos31 = iUd1;
        // Stops after qUdarenie marks even if more remain, so the count never exceeds the buffer
        // size.
        while(  0<=iPos31 && iUdarenie < qUdarenie )
        {
            // The recorded index refers to the text with all earlier marks already removed.
            aiUdarenie1[iUdarenie]=iPos31;
            iUdarenie++;
            sHtml_11 = sHtml_11.substring( 0 , iPos31 )+ sHtml_11.substring( iPos31+1);
            iPos31 = sHtml_11.indexOf( chUdarenie );

        // The next mark is searched again on the shortened text, with the same three-way choice of
        // the earliest character.
        iUd1 = sHtml_11.indexOf( 1038 ); // Ў
        if( 0 <= iUd1 && ( iUd1 < iPos31 || 0 > iPos31 ) ) iPos31 = iUd1;
        iUd1 = sHtml_11.indexOf( 1118 ); // ў
        if( 0 <= iUd1 && ( iUd1 < iPos31 || 0 > iPos31 ) ) iPos31 = iUd1;
        }
        return sHtml_11;
    }

    /**
     * Counts the marks recorded by the last udarenie_dell call that lie in the half-open range
     * from iStart up to iFinish of the cleaned text. With recorded positions 2 and 4, the range 0
     * to 4 gives 1 and 0 to 5 gives 2.
     */
    static int udarenie_pos(  int iStart, int iFinish )
    {
        int iReturn=0;
        for(int i = 0;i<iUdarenie;i++)
        {
            int iPos=aiUdarenie1[i];
            if( iStart<=iPos && iPos<iFinish ) iReturn++;
        }
        return iReturn;
    }

    /**
     * Renders each {first|second} group as its variants in parentheses after the text before the
     * group, in red when b_red_rose is true and in light red otherwise. For "к{о|а}т" with b_Ish
     * true and b_red_rose true the result is "к<font color=red>(о&nbsp;а)</font>т"; with b_Ish
     * false the two variants swap places. If one variant contains '?' only the other is shown, and
     * when one equals the other plus a trailing space only the shorter one is shown.
     */
    static String getIshodnik( String s
			     , boolean b_Ish
			     , boolean b_red_rose
		             )
    {
        String sColor = "<font color=red>(";
        if(!b_red_rose) sColor = "<font color=RGB(255,128,128)>(";

        int iPos1;
        // Works on the first remaining '}' each pass; the loop ends when there is none or when it
        // sits at index zero.
        for(iPos1 = s.indexOf('}'); iPos1>0; iPos1 = s.indexOf('}'))
        {
            String sss1 = "";
            // A group without '|' keeps this "3" as its second variant, and it then appears in the
            // output.
            String sss2 ="3";
            String stail = s.substring(iPos1+1);
            s = s.substring(0,iPos1);
            // The first '|' in the text before this '}' is taken as the group separator; earlier
            // groups have already become font tags without any '|'.
            iPos1= s.indexOf('|');
            if( iPos1 >= 0)
            {
                 sss2 = s.substring(iPos1+1);
                 s    = s.substring(0,iPos1);
            }
            iPos1 = s.indexOf('{');
            // A '}' with no '{' before it ends processing, and the result is then the text before
            // that group's '|' or '}', without the tail.
            if( iPos1 < 0) break;
            String sss22 = s.substring(iPos1+1);
            String sss3 = s.substring(0,iPos1);
                        iPos1= sss22.indexOf('?');
            int         iPos2 = sss2.indexOf('?');
                        // A '?' in the first variant is checked before one in the second, so
                        // "{?|?}" shows the second variant, the '?'.
                        if( iPos1 >= 0)
                  sss1 += sss3+sColor+sss2+")</font>";
            else if(iPos2 >= 0)
                  sss1 += sss3+sColor+sss22+")</font>";
            else if ( sss22.compareTo(sss2+" ") == 0)
                  sss1 += sss3+sColor+sss2+")</font>";
            else if ( sss2.compareTo(sss22+" ") == 0)
                  sss1 += sss3+sColor+sss22+")</font>";
            else if(!b_Ish)
                  sss1 += sss3+sColor+sss2+"&nbsp;"+sss22+")</font>";
            else
                  sss1 += sss3+sColor+sss22+"&nbsp;"+sss2+")</font>";
            // The rewritten head has no braces left, so the next '}' found belongs to the tail.
            s = sss1+stail;
        }

        return s;
    }

    /**
     * Keeps only the second variant of each {first|second} group, in red and without parentheses,
     * or drops the group entirely when that variant contains '?'. "к{о|а}т" becomes "к<font
     * color=red>а</font>т", and "к{о|?}т" becomes "кт". Groups are split the same way as in
     * getIshodnik, including the "3" default for a group without '|' and the early stop on a '}'
     * with no '{' before it.
     */
    static String getFalseIshodnik( String s
                                )
    {

        int iPos1;
        for(iPos1 = s.indexOf('}'); iPos1>0; iPos1 = s.indexOf('}'))
        {
            String sss1 = "";
            String sss2 ="3";
            String stail = s.substring(iPos1+1);
            s = s.substring(0,iPos1);
            iPos1= s.indexOf('|');
            if( iPos1 >= 0)
            {
                 sss2 = s.substring(iPos1+1);
                 s    = s.substring(0,iPos1);
            }
            iPos1 = s.indexOf('{');
            if( iPos1 < 0) break;
            String sss3 = s.substring(0,iPos1);
            int         iPos2 = sss2.indexOf('?');
                        if(iPos2 >= 0)
                  sss1 += sss3;
            else
                  sss1 += sss3+"<font color=red>"+sss2+"</font>";
            s = sss1+stail;
        }

        return s;
    }

    /**
     * Cuts out the single word holding the first '{' group and renders it with insertRedColor12 in
     * mode iRegim. The word starts after the last space or comma before '{' and ends before the
     * first space, comma or period after its '}'. For "Он к{о|а}т, да" in mode 1 the word is
     * "к{о|а}т" and the result is "к<font color=red>о</font>т". Text without '{' is returned
     * unchanged.
     */
    static String getWord(String sHtml_21, int iRegim)
    {
            String sReturn = sHtml_21;
        int iPos1;
        iPos1 = sHtml_21.indexOf('{');
        if( iPos1 >=0 )
        {
            int iPos2 = sHtml_21.lastIndexOf(' ', iPos1);
            int iPos22 = sHtml_21.lastIndexOf(',', iPos1);
            // Takes whichever of the space and the comma is closer to the '{'; a comma at index
            // zero is not considered.
            if( iPos22 > 0 ) if( iPos2 < iPos22 || iPos2<0 ) iPos2 = iPos22;
            // With neither separator before the '{', the word starts at the beginning of the text.
            String sWord2 = (iPos2<0)? sHtml_21 : sHtml_21.substring(iPos2+1);
            iPos1 = sWord2.indexOf("}");
            // Without a closing '}' the cut text is returned as it stands, braces included, with
            // no end searched and no rendering.
            if( iPos1 >=0 )
            {
            iPos2 = sWord2.indexOf(' ', iPos1);
            iPos22 = sWord2.indexOf(',', iPos1);
            if( iPos22 > 0 ) if( iPos22 < iPos2 || iPos2<0 ) iPos2 = iPos22;
            iPos22 = sWord2.indexOf('.', iPos1);
            // Of the space, comma and period after the '}', the earliest one ends the word; with
            // none of them the word runs to the end of the text.
            if( iPos22 > 0 ) if( iPos22 < iPos2 || iPos2<0 ) iPos2 = iPos22;
            if( iPos2 >=0 ) sWord2 = sWord2.substring(0,iPos2);
            iPos1 = sWord2.indexOf("(br)");
            // Every "(br)" marker inside the word is deleted before rendering.
            while( iPos1 >=0 )
            {
                sWord2 = sWord2.substring(0,iPos1)+sWord2.substring(iPos1+4);
                iPos1 = sWord2.indexOf("(br)");
            }
            sReturn = insertRedColor12( sWord2
                                      , iRegim
                                      , true
                                      );
            }
            else sReturn = sWord2;
        }
        return sReturn;
    }


    /**
     * Converts placeholders to HTML in a fixed order: '$' to '<', then U+040A and U+045A to
     * opening and closing italic tags, then U+0409 and U+0459 to opening and closing bold tags.
     * For example "$br>" becomes "<br>". None of the inserted text holds a placeholder, so each
     * loop ends once its character is gone.
     */
    static String insertRedColor21(String s)
    {

        int iPos2;
        iPos2 = s.indexOf("$");
        while( iPos2 >=0 )
        {
            s = s.substring(0,iPos2)+"<"+s.substring(iPos2+1);
            iPos2 = s.indexOf("$");
        }
        iPos2 = s.indexOf("\u040a");
        while( iPos2 >=0 )
        {
            s = s.substring(0,iPos2)+"<i>"+s.substring(iPos2+1);
            iPos2 = s.indexOf("\u040a");
        }
        iPos2 = s.indexOf("\u045a");
        while( iPos2 >=0 )
        {
            s = s.substring(0,iPos2)+"</i>"+s.substring(iPos2+1);
            iPos2 = s.indexOf("\u045a");
        }
        iPos2 = s.indexOf("\u0409");
        while( iPos2 >=0 )
        {
            s = s.substring(0,iPos2)+"<b>"+s.substring(iPos2+1);
            iPos2 = s.indexOf("\u0409");
        }
        iPos2 = s.indexOf("\u0459");
        while( iPos2 >=0 )
        {
            s = s.substring(0,iPos2)+"</b>"+s.substring(iPos2+1);
            iPos2 = s.indexOf("\u0459");
        }

        return s;
    }

    /**
     * Flattens markup into line breaks: '$', '>' and the italic placeholders U+040A and U+045A
     * each become a newline, while U+0409 and U+0459 still become bold tags. The '>' pass runs
     * before the bold passes, so the '>' inside each inserted "<b>" and "</b>" survives. Example:
     * "a$br>b" becomes "a", newline, "br", newline, "b".
     */
    static String insertRedColor22(String s)
    {

        int iPos2;
        iPos2 = s.indexOf("$");
        while( iPos2 >=0 )
        {
            s = s.substring(0,iPos2)+"\n"+s.substring(iPos2+1);
            iPos2 = s.indexOf("$");
        }
        iPos2 = s.indexOf(">");
        while( iPos2 >=0 )
        {
            s = s.substring(0,iPos2)+"\n"+s.substring(iPos2+1);
            iPos2 = s.indexOf(">");
        }
        iPos2 = s.indexOf("\u040a");
        while( iPos2 >=0 )
        {
            s = s.substring(0,iPos2)+"\n"+s.substring(iPos2+1);
            iPos2 = s.indexOf("\u040a");
        }
        iPos2 = s.indexOf("\u045a");
        while( iPos2 >=0 )
        {
            s = s.substring(0,iPos2)+"\n"+s.substring(iPos2+1);
            iPos2 = s.indexOf("\u045a");
        }
        iPos2 = s.indexOf("\u0409");
        while( iPos2 >=0 )
        {
            s = s.substring(0,iPos2)+"<b>"+s.substring(iPos2+1);
            iPos2 = s.indexOf("\u0409");
        }
        iPos2 = s.indexOf("\u0459");
        while( iPos2 >=0 )
        {
            s = s.substring(0,iPos2)+"</b>"+s.substring(iPos2+1);
            iPos2 = s.indexOf("\u0459");
        }

        return s;
    }

    /**
     * Turns each 'Ў' into an opening bold tag and each 'ў' into a closing one. udarenie_dell
     * deletes the same two letters, so whichever of the two methods runs first on a text leaves
     * nothing for the other.
     */
    static String insertRedColor23(String s)
    {

        int iPos2;
        iPos2 = s.indexOf("Ў");
        while( iPos2 >=0 )
        {
            s = s.substring(0,iPos2)+"<b>"+s.substring(iPos2+1);
            iPos2 = s.indexOf("Ў");
        }
        iPos2 = s.indexOf("ў");
        while( iPos2 >=0 )
        {
            s = s.substring(0,iPos2)+"</b>"+s.substring(iPos2+1);
            iPos2 = s.indexOf("ў");
        }

        return s;
    }

		/**
		 * Rewrites an HTML list of exercise links. Each link text ends with ": yu" or ": xu"
		 * followed by the rest of the exercise id and "</a></li>"; marker and id are removed and
		 * replaced by the text MyDBUtils.getEntryChet1_small returns for that id. A link marked ":
		 * xu" starts a chain, and any other link is shown blocked when the processed link before
		 * it was not done. Meanwhile ai_sleduyushy records, for each matched exercise, the index
		 * of the next link's exercise, and bPremium decides whether blocked links keep their
		 * anchor.
		 */
		public static String set_3_5_RedGreen(String s
                                             ,boolean bPremium
					     )
		{
		int iUprNum=-1;
		// The successor table is rebuilt from scratch for every list.
		clear_ai_blok_and_sled();
	    int iPos1,iPos2;
	    iPos1 = s.indexOf(": yu");
	    iPos2 = s.indexOf(": xu");
		boolean bPervoeUpragnenieCepochki=false;
		// Starting as true means a first link marked ": yu" is never blocked.
		boolean bPredydysheeVypolneno=true;
		// ": xu" marks the first exercise of a chain
	    if( iPos2 < iPos1 && iPos2 > 0 || iPos1 < 0 )
	    {
		bPervoeUpragnenieCepochki=true;
		bPredydysheeVypolneno=false;
		// When neither marker exists, both indexes are -1 and the loop below never runs.
		iPos1 = iPos2;
	    }
		// Each pass handles the earliest remaining marker; the text already rewritten has lost its
		// marker, so searching from the start again finds the next one.
		while( iPos1>=0 )
		{
		String sHtmlMac = s.substring(0,iPos1);
		// Offset 3 skips ": y" or ": x", so the id taken below starts with its 'u', as the ids in
		// s_href_id3 do.
		s = s.substring(iPos1+3);
		// The id runs up to the closing "</a></li>", which stays at the head of s.
		iPos1 = s.indexOf("</a></li>");
		if(iPos1>=0)
		{
			String sHrefUpragnenie3 = s.substring(0,iPos1);

			s = s.substring(iPos1);

		// Whatever text comes back for the id is appended after a non-breaking space; an empty
		// answer leaves only the space.
		String sSchet3 = MyDBUtils.getEntryChet1_small( sHrefUpragnenie3 );
		    boolean bEto_Vypolneno=false;
		    String sSchet4;
		    if( sSchet3.length() == 0 ) sSchet4 = "&#160;";
		    else
		    {
			sSchet4 = "&#160;"+sSchet3;
			// A link counts as done only when that text contains "red>0".
			if( sSchet3.indexOf("red>0")>=0 ) bEto_Vypolneno=true;
		    }

		int iOldNum = iUprNum;
		iUprNum = get_num_from_s_href_id(sHrefUpragnenie3);
		// Links the previous exercise to this one; the first link has no predecessor because
		// iUprNum starts at -1, and an unmatched id stores -1 as the successor.
		if( iOldNum>=0 ) ai_sleduyushy[iOldNum]=iUprNum;

		    // Example: after a ": xu" link A whose text lacks "red>0", an ": yu" link B enters
		    // this branch and is shown blocked, while A, as the chain start, was shown normally.
		    if( !bPervoeUpragnenieCepochki && !bPredydysheeVypolneno )
		    {
			// the previous exercise of the chain is not done: show this one as blocked
			if( !bPremium ) s = s.substring(4);
		    // Without bPremium the four characters "</a>" were just cut from the head of s and the
		    // opening tag is not copied below, so the blocked entry stays plain text. The text
		    // after the last anchor's '>' is the visible link text, which gets wrapped in the
		    // blocked style together with the score.
		    iPos1 = sHtmlMac.lastIndexOf("<a href=");
			if(iPos1>0)
			{
			    String sHtml04=sHtmlMac.substring(iPos1);
			    sHtmlMac = sHtmlMac.substring(0, iPos1);
			    iPos1 = sHtml04.indexOf(">");
			    String sHref="";
			    // With bPremium the opening tag is kept, so the blocked entry is still a link.
			    if( bPremium ) sHref = sHtml04.substring( 0, iPos1+1);
			    sHtml04 = sHtml04.substring(iPos1+1);
			    if(iPos1>0)
				s = sHtmlMac
				         + sHref
				         +"<font class=zablokirovano>"
				         + sHtml04
				         + sSchet4
				         +"</font>"
				         + s
				         ;
			}
		    }
		    else if( bEto_Vypolneno )
		    {
	    // A done link keeps its whole opening tag; only its visible text and score are wrapped in
	    // the done style.
	    iPos1 = sHtmlMac.lastIndexOf("<a href=");
			if(iPos1>0)
			{
			    String sHtml04=sHtmlMac.substring(iPos1);
			    sHtmlMac = sHtmlMac.substring(0, iPos1);
			    iPos1 = sHtml04.indexOf(">");
			    if(iPos1>0)
			    {
				String sAfter=sHtml04.substring(iPos1+1);
				sHtml04=sHtml04.substring( 0, iPos1+1);

				s = sHtmlMac
				         + sHtml04
				         +"<font class=vypolneno>"
				         + sAfter
				         + sSchet4
				         +"</font>"
				         + s
				         ;
			    }
			    else s = sHtmlMac + sSchet4 + s;
			}
			else s = sHtmlMac + sSchet4 + s;
		    }
		    else s = sHtmlMac + sSchet4 + s;
		// Only a link whose closing "</a></li>" was found updates this flag, and the flag decides
		// whether the next non-starting link is blocked.
		bPredydysheeVypolneno=bEto_Vypolneno;
		} // if(iPos1>=0)

		// The search repeats on the rewritten text, which now ends with the unprocessed remainder.
		iPos1 = s.indexOf(": yu");
		iPos2 = s.indexOf(": xu");
			// Cleared before choosing, so only a following ": xu" starts a new chain.
			bPervoeUpragnenieCepochki=false;
    	    if( iPos2 < iPos1 && iPos2 > 0 || iPos1 < 0 )
    	    {
			bPervoeUpragnenieCepochki=true;
			// A new chain does not depend on the previous link, so its done state is reset here.
			bPredydysheeVypolneno=false;
			iPos1 = iPos2;
    	    }
		}
		    return s;
    }

				/**
				 * Builds the answer view: each {first|second} group becomes its first variant in
				 * red, and a group without '|' keeps its whole content. A group whose first
				 * variant starts with '?' is dropped with its braces, so "a{?|b}c" gives "ac" and
				 * "к{о|а}т" gives "к<font color=red>о</font>т". An unclosed '{' stops the loop and
				 * is left as it is.
				 */
				public
				static
			String getTrueString(String sHtml_21)
		{
        String   sHtml_22;
        String   sOtvet;
        int iPos1,iPos2,iPos3;
        iPos1 = sHtml_21.indexOf("{");
        while( iPos1 >=0 )
        {
           // sOtvet keeps everything up to and including the '{'.
           sOtvet = sHtml_21.substring( 0, iPos1+1);
           sHtml_22=sHtml_21.substring(iPos1+1);

           iPos2 = sHtml_22.indexOf("|");
           iPos3  = sHtml_22.indexOf("}");
	   if( iPos3 < 0 ) break;
	   // A '|' after the closing brace belongs to a later group, so the closing brace then marks
	   // the end of the first variant.
	   iPos2 = ( iPos2>=0 && iPos2<iPos3)? iPos2: iPos3;

           // Drops the second variant but keeps the '}', so the braces can be located again in the
           // next steps.
           sOtvet += sHtml_22.substring( 0, iPos2)
                   + sHtml_22.substring( iPos3);
           iPos1  = sOtvet.indexOf("{");
           // The '?' is searched from the brace on; only one directly after '{' counts as an empty
           // variant.
           iPos2  = sOtvet.indexOf("?", iPos1);
	   iPos3  = sOtvet.indexOf("}");
	   if( iPos1+1 == iPos2 )
	   {
	       sOtvet = sOtvet.substring(0,iPos1)+sOtvet.substring( iPos3+1);
	   }
	   else if( iPos1 >= 0 && iPos1 < iPos3 )
	   {
	       // Both braces are replaced by the red font tags around the kept variant.
	       sOtvet = sOtvet.substring(0,iPos1)+"<font color=red>"+sOtvet.substring(iPos1+1, iPos3)+"</font>"+sOtvet.substring( iPos3+1);
	   }
	   sHtml_21=sOtvet;
	   // The rewritten group has no braces left, so this finds the next group.
	   iPos1  = sHtml_21.indexOf("{");
        }
        return sHtml_21;
	}

	/**
	 * Deletes each square-bracketed span together with its brackets: "дом [сад] лес" gives "дом
	 * лес" with both spaces kept. Brackets do not nest: in "[a[b]c]" the first '[' pairs with the
	 * first ']' after it, leaving "c]". A '[' with no ']' after it stops the loop and stays in the
	 * text.
	 */
	public
	static
	String delKvSkobki(String sClean_306)
    {
    int iPos1,iPos2;
        iPos1 = sClean_306.indexOf("[");
        while( iPos1 >=0 )
        {
	   // The ']' is searched only after the '[', so a ']' standing earlier is ignored and kept.
	   iPos2  = sClean_306.indexOf("]", iPos1+1);
	   if( iPos2 < 0 ) break;
	   sClean_306=sClean_306.substring(0,iPos1)
	             +sClean_306.substring( iPos2+1);
           iPos1 = sClean_306.indexOf("[");
        }
	return sClean_306;
	}

	/**
	 * Turns every '[' into a gray opening tag followed by "(" and every ']' into ")" followed by a
	 * closing tag, in two separate passes: "a[b]c" becomes "a<font color=gray>(b)</font>c". No
	 * pairing is checked, so unbalanced brackets give unbalanced tags.
	 */
	public
        static
        String grayKvSkobki(String sHtml_208)
    {
    int iPos1;
        iPos1 = sHtml_208.indexOf("[");
        while( iPos1 >=0 )
        {
        sHtml_208=sHtml_208.substring(0,iPos1)
		     +"<font color=gray>("
		+sHtml_208.substring(iPos1+1);
        iPos1 = sHtml_208.indexOf("[");
        }
        // The second pass starts only after every '[' is gone; the inserted text holds no
        // brackets, so both loops end.
        iPos1 = sHtml_208.indexOf("]");
        while( iPos1 >=0 )
        {
        sHtml_208=sHtml_208.substring(0,iPos1)
			 +")</font>"
			 +sHtml_208.substring(iPos1+1);
        iPos1 = sHtml_208.indexOf("]");
        }

    	return sHtml_208;
	}

}
