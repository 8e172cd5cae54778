$title Sudoku als binaeres Modell
* GamsLink legt im Arbeitsverzeichnis ab:
*   table.csv    die Vorgaben, Zeilen r1..r9, Spalten c1..c9, leere Zellen leer
*   cutdata.txt  die bisherigen Loesungen als "rJ.cI.lK Ziffer", durch Kommas getrennt
* und liest von dort sudout.xml mit der naechsten Loesung.
$onEmpty
Set r 'Zeilen'              / r1*r9 /
    c 'Spalten'             / c1*c9 /
    d 'Ziffern'             / 1*9 /
    b 'Bloecke'             / b1*b9 /
    l 'bisherige Loesungen' / l1*l10000 /;

Set rcb(r,c,b) 'Zelle r.c liegt im Block b';
rcb(r,c,b) = yes$(ord(b) = 3*floor((ord(r)-1)/3) + floor((ord(c)-1)/3) + 1);

Table given(r,c) 'Vorgaben'
$onDelim
$include table.csv
$offDelim
;

Parameter cut(r,c,l) 'Ziffer der Zelle r.c in der Loesung l'
/
$include cutdata.txt
/;

Binary Variable x(r,c,d) 'Zelle r.c traegt Ziffer d';
Variable z 'Zielwert ohne Bedeutung';

Equation obj       'Zielfunktion'
         cell(r,c) 'eine Ziffer je Zelle'
         row(r,d)  'jede Ziffer einmal je Zeile'
         col(c,d)  'jede Ziffer einmal je Spalte'
         box(b,d)  'jede Ziffer einmal je Block'
         excl(l)   'bisherige Loesung l ist ausgeschlossen';

obj..       z =e= 0;
cell(r,c).. sum(d, x(r,c,d)) =e= 1;
row(r,d)..  sum(c, x(r,c,d)) =e= 1;
col(c,d)..  sum(r, x(r,c,d)) =e= 1;
box(b,d)..  sum(rcb(r,c,b), x(r,c,d)) =e= 1;
excl(l)$sum((r,c), cut(r,c,l))..
            sum((r,c,d)$(cut(r,c,l) = ord(d)), x(r,c,d)) =l= card(r)*card(c) - 1;

x.fx(r,c,d)$(given(r,c) = ord(d)) = 1;

Model sudoku / all /;
sudoku.optCr = 0;
Solve sudoku using mip minimizing z;

* Modellstatus: 1 optimal, 8 ganzzahlige Loesung; 4, 10 und 19 unloesbar
File out / sudout.xml /;
put out '<?xml version="1.0"?>' /;
if(sudoku.modelStat = 1 or sudoku.modelStat = 8,
   put '<sudoku status="solved">' / '<layer type="sol">' /;
   loop((r,c,d)$(x.l(r,c,d) > 0.5),
      put '<num xpos="', ord(c):0:0, '" ypos="', ord(r):0:0, '">', ord(d):0:0, '</num>' /;
   );
   put '</layer>' /;
elseif sudoku.modelStat = 4 or sudoku.modelStat = 10 or sudoku.modelStat = 19,
   put '<sudoku status="infeas">' /;
else
   put '<sudoku status="error">' /;
);
put '</sudoku>' /;
putclose out;
